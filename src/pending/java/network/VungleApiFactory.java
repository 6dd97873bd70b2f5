/*
 * Parses the base URL once in the constructor and rejects it unless the last entry of the list
 * from o() is the empty string; an empty list makes get(-1) throw instead. Each VungleApiImpl that
 * createApi builds gets the stored URL and call factory.
 */
package network;

import com.vungle.warren.network.VungleApi;

import java.util.List;

import lg.w_2;

public class VungleApiFactory {

    public w_2 baseUrl;
    public lg.e_2.a_2 callFactory;

    public VungleApiFactory(lg.e_2.a_2 callFactory, String baseUrl) {
        this.baseUrl = w_2.i(baseUrl);
        this.callFactory = callFactory;
        List<String> pathSegments = this.baseUrl.o();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
    }

    public VungleApi createApi() {
        return new VungleApiImpl(baseUrl, callFactory);
    }
}
