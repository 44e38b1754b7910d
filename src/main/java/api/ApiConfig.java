package api;

import cn.lorrolix.restful.service.RedeemCodeService;
import cn.lorrolix.restful.service.UserService;

/** The REST addresses the host sets at start, and the shared service clients that use them. */
public final class ApiConfig {
    public static ApiConfigBuilder config = new ApiConfigBuilder();
    public static final UserService userService = new UserService();
    public static final RedeemCodeService redeemCodeService = new RedeemCodeService();

    private ApiConfig() {
    }
}
