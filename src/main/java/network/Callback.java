/*
 * Receives a call's outcome: a Response through onResponse, or a Throwable through onFailure.
 */
package network;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
