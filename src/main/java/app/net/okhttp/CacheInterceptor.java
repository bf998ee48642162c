package app.net.okhttp;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.NetworkUtils;

import i.c0;
import i.d_2;
import i.e0;
import i.w;

import java.io.IOException;

/**
 * 缓存拦截器
 */

public class CacheInterceptor implements w {
    /**
     * The connectivity check runs once, so the request and the rewritten response follow the same
     * branch even if the network changes during the call.
     */
    @Override
    public e0 a(w.a_2 chain) throws IOException {
        c0 request = chain.f();

        boolean netAvailable = NetworkUtils.isConnected();
        LogUtils.e("tag", "CacheInterceptor_netAvailable:" + netAvailable);
        if (netAvailable) {
            request = request.f().a(d_2.n).a();
        } else {
            request = request.f()
                    .a(d_2.o)
                    .a();
        }

        e0 response = chain.a(request);
        if (netAvailable) {
            // When online, the response's Cache-Control is set to max-age=0.
            return response.l()
                    .b("Pragma")
                    .b("Cache-Control", "public, max-age=0")
                    .a();
        } else {
            // 604800 seconds is 7 × 24 × 3600, the seven days noted.
            return response.l()
                    .b("Pragma")
                    .b("Cache-Control", "public, only-if-cached, max-stale=604800")//无网络时，设置超时为7天
                    .a();
        }
    }
}
