/*
 * Maps each API scope constant to the scope string it sends. allScope joins the eight other values
 * with single spaces.
 */
package unnamed;

enum ApiScope {
    v1("https://api.service.example/v1.full_access"),
    v2("https://api.service.example/v2.full_access"),
    account("https://account-api.service.example/v1.full_access"),
    storage("https://storage-api.service.example/.full_access"),
    learning("https://learning-api.service.example/.full_access"),
    payment("https://payment-api.service.example/.full_access"),
    offline("offline_access"),
    openId("openid"),
    /**
     * This constant can read earlier constants through getValue() because enum constants are built
     * in declaration order. For example, its value starts with v1's value, a space, then v2's
     * value.
     */
    allScope(v1.getValue() + " " + v2.getValue() + " " + account.getValue() + " " + storage.getValue() + " "
            + learning.getValue() + " " + payment.getValue() + " " + offline.getValue() + " " + openId.getValue());

    private final String value;

    private ApiScope(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
