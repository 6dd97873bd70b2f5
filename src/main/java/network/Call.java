/*
 * Either returns a Response from execute or reports through the Callback given to enqueue.
 */
package network;

public interface Call<T> {
    Response<T> execute();

    void enqueue(Callback<T> callback);
}
