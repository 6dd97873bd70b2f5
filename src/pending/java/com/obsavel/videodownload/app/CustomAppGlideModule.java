package com.obsavel.videodownload.app;

import format.DurationFormatter;

/**
 * Adds no members, so all behavior comes from DurationFormatter.
 */
public class CustomAppGlideModule extends DurationFormatter {

}
