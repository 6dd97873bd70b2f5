/*
 * Four media kinds, Unknown among them, carried by SizeCalc.
 */
package app.effect;

public enum MediaType {
    Image, Video, Sticker, Unknown
}
