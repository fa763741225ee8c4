// Stand-in for the sea_monster network library: the callback of a request, called on its worker thread.
package com.sea_monster.network;

import com.sea_monster.exception.ApiException;

public interface ApiCallback {
    void onComplete(ApiRequest request, Object result);

    void onFailure(ApiRequest request, ApiException error);
}
