// Stand-in for the sea_monster network library: the callback of a request, called on its worker thread.
package com.sea_monster.c;

public interface b_2 {
    void onComplete(a_2 request, Object result);

    void onFailure(a_2 request, com.sea_monster.b.a_2 error);
}
