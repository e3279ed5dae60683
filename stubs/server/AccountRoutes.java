/*
 * Part of the replacement back-end server (stubs/server/BackendServer): accounts and sign-in. Registration, the
 * id availability check, the v1 token endpoint (password and refresh grants), Naver and Facebook sign-in (the
 * sign-in stand-ins' tokens only), the v2 token (exchanged for a v1 token), my user info and a user's info (v1 and
 * v2), the profile update (multipart PUT /v1/account) and my address (v2 /user/address).
 * Users live in the "users" table in the shape the profile models read (PrivateUserProfileResult and its bases);
 * the password is kept only as a salted hash.
 */
package server;

import com.google.gson.JsonObject;
import com.nhn.android.naverlogin.OAuthLogin;
import com.sromku.simple.fb.SimpleFacebook;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

public class AccountRoutes implements Routes {

    /** The grades in order (CubeEnums.GradeFlag): the profile update sends a grade by its index. */
    static final String[] GRADES = {"None", "Grade1", "Grade2", "Grade3", "Grade4", "Grade5", "Grade6", "Grade7",
            "Grade8", "Grade9", "Grade10", "Grade11", "Grade12", "University", "General"};
    static final String[] LOCALES = {"None", "koKR", "enUS", "jaJP", "zhCN", "zhTW"};
    static final String[] GENDERS = {"Unspecified", "Male", "Female"};

    /** Fields that never leave the server, and those a public profile leaves out. */
    static final String[] SECRET = {"PasswordHash", "PasswordSalt"};
    static final String[] PRIVATE = {"PasswordHash", "PasswordSalt", "Address", "Email", "EmailConfirmed", "PhoneNumber",
            "PhoneNumberConfirmed", "IsLockout", "LockoutEndDateUtc", "AccessFailedCount", "LoginProvider",
            "ProviderUserId", "BirthDate", "BirthDatePrecision"};

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(BackendServer server) {
        Store.Table users = server.store().table("users");

        server.on("POST", Hosts.V1, "/v1/account/register", call -> {
            JsonObject in = call.jsonObject();
            String userName = trim(Json.string(in, "UserName"));
            String password = Json.string(in, "Password");
            if (userName == null || userName.isEmpty()) throw new HttpError(400, "The UserName field is required.");
            if (password == null || password.isEmpty()) throw new HttpError(400, "The Password field is required.");
            if (!password.equals(Json.string(in, "ConfirmPassword"))) {
                throw new HttpError(400, "The password and confirmation password do not match.");
            }
            synchronized (users) {
                if (findByName(users, userName) != null) throw new HttpError(409, "Name " + userName + " is already taken.");
                String email = trim(Json.string(in, "Email"));
                String nickname = trim(Json.string(in, "Nickname"));
                JsonObject user = newUser(userName, email != null ? email : userName.contains("@") ? userName : null,
                        nickname != null && !nickname.isEmpty() ? nickname : userName.contains("@") ? userName.split("@")[0] : userName,
                        Json.string(in, "Locale"), "Local");
                user.addProperty("Grade", grade(Json.string(in, "Grade")));
                user.addProperty("IsGradeReliable", Json.bool(in, "IsGradeReliable", false));
                setPassword(user, password);
                users.insert(user);
                return Reply.json(signIn(call.server, user));
            }
        });

        // Naver and Facebook sign-in: the provider's token names its account (providerAccount), whose user is found
        // by provider and provider user id, or made at the first sign-in; the answer is a password sign-in's.
        server.on("POST", Hosts.V1, "/v1/Account/NaverLogin", call -> {
            JsonObject in = call.jsonObject();
            String[] account = providerAccount("Naver", Json.string(in, "Token"));
            return Reply.json(signIn(call.server, providerUser(users, "Naver", account, Json.string(in, "Locale"))));
        });

        server.on("POST", Hosts.V1, "/v1/Account/FacebookLogin", call -> {
            JsonObject in = call.jsonObject();
            String[] account = providerAccount("Facebook", Json.string(in, "Token"));
            if (!account[0].equals(Json.string(in, "UserId"))) throw new HttpError(401, "The Facebook token is not of that user.");
            return Reply.json(signIn(call.server, providerUser(users, "Facebook", account, null)));
        });

        server.on("GET", Hosts.V1, "/v1/account/availability", call -> {
            String userName = trim(call.param("username"));
            if (userName == null || userName.isEmpty()) throw new HttpError(400, "The username field is required.");
            if (findByName(users, userName) != null) throw new HttpError(409, "Name " + userName + " is already taken.");
            return Reply.status(200);
        });

        server.on("POST", Hosts.LOGIN, "/token", call -> {
            String grant = call.param("grant_type", "");
            if (grant.equals("password")) {
                JsonObject user = findByName(users, trim(call.param("username")));
                if (user == null || !passwordMatches(user, call.param("password", ""))) {
                    if (user != null) user.addProperty("AccessFailedCount", Json.number(user, "AccessFailedCount", 0) + 1);
                    return tokenError("invalid_grant", "The user name or password is incorrect.");
                }
                if (!"Normal".equals(Json.string(user, "State"))) {
                    return tokenError("invalid_grant", "The user account is not active.");
                }
                user.addProperty("AccessFailedCount", 0);
                return Reply.json(signIn(call.server, user));
            }
            if (grant.equals("refresh_token")) {
                Auth.Token refresh = call.server.auth().token(call.param("refresh_token"));
                JsonObject user = refresh == null || !Auth.V1_REFRESH.equals(refresh.kind) ? null : users.get(refresh.userId);
                if (user == null) return tokenError("invalid_grant", "The refresh token is invalid or expired.");
                call.server.auth().revoke(refresh.value);
                return Reply.json(signIn(call.server, user));
            }
            return tokenError("unsupported_grant_type", "The grant type " + grant + " is not supported.");
        });

        server.on("POST", Hosts.V2, "/v2/token", call -> {
            Auth.Token v1 = call.server.auth().token(Json.string(call.jsonObject(), "token"));
            if (v1 == null || !(Auth.V1.equals(v1.kind) || Auth.ACCOUNT.equals(v1.kind)) || users.get(v1.userId) == null) {
                throw new HttpError(401, "The token is invalid or expired.");
            }
            JsonObject out = new JsonObject();
            out.addProperty("token", call.server.auth().issue(v1.userId, Auth.V2).value);
            return Reply.json(out);
        });

        server.on("GET", Hosts.V1, "/v1/me", call -> Reply.json(Json.without(call.requireUser(Auth.V1, Auth.ACCOUNT), SECRET)));

        server.on("GET", Hosts.V1, "/v1/user/{userId}", call -> {
            JsonObject me = call.requireUser(Auth.V1, Auth.ACCOUNT);
            return Reply.json(view(me, users.require(call.longVar("userId"))));
        });

        server.on("GET", Hosts.V2, "/v2/user/{userId}", call -> {
            JsonObject me = call.requireUser(Auth.V2, Auth.ACCOUNT);
            // The v2 models (v2.PublicUserProfileResult) read their members in camel case.
            return Reply.json(Json.camel(view(me, users.require(call.longVar("userId")))));
        });

        // My address (administrative levels 0 to 3), kept on the user.
        server.on("PUT", Hosts.V2, "/v2/user/address", call -> {
            JsonObject user = call.requireUser(Auth.V2, Auth.ACCOUNT);
            JsonObject in = call.jsonObject();
            JsonObject address = new JsonObject();
            for (int level = 0; level <= 3; level++) address.addProperty("level" + level, Json.string(in, "Level" + level));
            user.add("Address", address);
            return Reply.status(200);
        });

        server.on("GET", Hosts.V2, "/v2/user/address", call -> {
            JsonObject address = call.requireUser(Auth.V2, Auth.ACCOUNT).getAsJsonObject("Address");
            if (address == null) throw new HttpError(404, "No address is set.");
            return Reply.json(address);
        });

        server.on("PUT", Hosts.V1, "/v1/account", call -> {
            JsonObject user = call.requireUser(Auth.V1, Auth.ACCOUNT);
            synchronized (users) {
                update(call, user);
            }
            return Reply.json(Json.without(user, SECRET));
        });
    }

    /** Issues a v1 access and refresh token: the token answer (LoginResult) merged with the profile. */
    static JsonObject signIn(BackendServer server, JsonObject user) {
        long id = user.get("Id").getAsLong();
        Auth.Token access = server.auth().issue(id, Auth.V1);
        Auth.Token refresh = server.auth().issue(id, Auth.V1_REFRESH);
        JsonObject out = Json.without(user, SECRET);
        out.addProperty("access_token", access.value);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", (access.expiresAt - access.issuedAt) / 1000);
        out.addProperty("refresh_token", refresh.value);
        out.addProperty(".issued", Json.rfc1123Date(new Date(access.issuedAt)));
        out.addProperty(".expires", Json.rfc1123Date(new Date(access.expiresAt)));
        return out;
    }

    /** A new user (not yet stored) in the shape the profile models read, of grade None. */
    private static JsonObject newUser(String userName, String email, String nickname, String locale, String provider) {
        JsonObject user = new JsonObject();
        user.addProperty("UserName", userName);
        user.addProperty("Email", email);
        user.addProperty("Nickname", nickname);
        user.addProperty("DisplayName", nickname);
        user.addProperty("Locale", pick(LOCALES, locale, "enUS"));
        user.addProperty("Grade", GRADES[0]);
        user.addProperty("IsGradeReliable", false);
        user.addProperty("Gender", GENDERS[0]);
        user.addProperty("RegionId", 0);
        user.addProperty("Slogan", "");
        user.addProperty("FaceImage", "");
        user.addProperty("FaceImageSmall", "");
        user.addProperty("BannerImage", "");
        user.addProperty("State", "Normal");
        user.addProperty("LoginProvider", provider);
        user.addProperty("EmailConfirmed", false);
        user.addProperty("PhoneNumberConfirmed", false);
        user.addProperty("IsLockout", false);
        user.addProperty("AccessFailedCount", 0);
        user.addProperty("IsProfileReliable", false);
        user.addProperty("QuestionCount", 0);
        user.addProperty("ReplyCount", 0);
        user.addProperty("TotalPoint", 0);
        user.addProperty("GenerateTime", Json.isoDate(new Date()));
        return user;
    }

    /**
     * The provider account {id, name} of a token, as the provider's token check would answer; that check can't be
     * had, so the tokens known are the sign-in stand-ins' (stubs/com/nhn/.../OAuthLogin for Naver,
     * stubs/com/sromku/simple/fb/SimpleFacebook for Facebook). Any other token is refused (401).
     */
    private static String[] providerAccount(String provider, String token) {
        if (provider.equals("Naver") && OAuthLogin.ACCESS_TOKEN.equals(token)) return new String[]{"naver-stand-in", ""};
        if (provider.equals("Facebook") && SimpleFacebook.ACCESS_TOKEN.equals(token)) {
            return new String[]{SimpleFacebook.PROFILE_ID, SimpleFacebook.PROFILE_NAME};
        }
        throw new HttpError(401, "The " + provider + " token is invalid or expired.");
    }

    /** The user of a provider account, made (without password or email) at its first sign-in. */
    private static JsonObject providerUser(Store.Table users, String provider, String[] account, String locale) {
        synchronized (users) {
            for (JsonObject user : users.where("ProviderUserId", account[0])) {
                if (provider.equals(Json.string(user, "LoginProvider"))) return user;
            }
            JsonObject user = newUser(provider + "_" + account[0], null, account[1], locale, provider);
            user.addProperty("ProviderUserId", account[0]);
            return users.insert(user);
        }
    }

    /** The OAuth error answer of the token endpoint (400, {"error", "error_description"}). */
    private static Reply tokenError(String error, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        out.addProperty("error_description", description);
        return Reply.json(400, out);
    }

    static JsonObject findByName(Store.Table users, String userName) {
        return userName == null || userName.isEmpty() ? null : users.first("UserName", userName);
    }

    /** My own profile in full, another user's without the private fields. */
    private static JsonObject view(JsonObject me, JsonObject user) {
        return Json.without(user, me.get("Id").equals(user.get("Id")) ? SECRET : PRIVATE);
    }

    /** Applies the fields the profile update sent (FendevoCubeApi2.addUserPutParams, ProfileInputPresenter). */
    private void update(Call call, JsonObject user) {
        if (call.has("Nickname") && !call.param("Nickname").trim().isEmpty()) {
            user.addProperty("Nickname", call.param("Nickname").trim());
            user.addProperty("DisplayName", call.param("Nickname").trim());
        }
        if (call.has("Grade")) user.addProperty("Grade", grade(call.param("Grade")));
        if (call.has("IsGradeReliable")) user.addProperty("IsGradeReliable", Boolean.parseBoolean(call.param("IsGradeReliable")));
        if (call.has("Gender")) user.addProperty("Gender", pick(GENDERS, call.param("Gender"), GENDERS[0]));
        if (call.has("RegionId")) user.addProperty("RegionId", call.intParam("RegionId", 0));
        if (call.has("Locale")) user.addProperty("Locale", pick(LOCALES, call.param("Locale"), Json.string(user, "Locale")));
        if (call.has("Slogan")) user.addProperty("Slogan", call.param("Slogan"));
        if (call.has("IsProfileReliable")) user.addProperty("IsProfileReliable", Boolean.parseBoolean(call.param("IsProfileReliable")));
        if (call.has("Email") && !call.param("Email").trim().isEmpty()) {
            user.addProperty("Email", call.param("Email").trim());
            user.addProperty("EmailConfirmed", false);
        }
        if (Boolean.parseBoolean(call.param("RemoveBirthDate"))) {
            user.remove("BirthDate");
            user.remove("BirthDatePrecision");
        } else {
            if (call.has("BirthDate")) user.addProperty("BirthDate", call.param("BirthDate"));
            if (call.has("BirthDatePrecision")) user.addProperty("BirthDatePrecision", call.param("BirthDatePrecision"));
        }
        image(call, user, "FaceImage", true);
        image(call, user, "BannerImage", false);
    }

    private static void image(Call call, JsonObject user, String field, boolean withSmall) {
        if (Boolean.parseBoolean(call.param("Remove" + field))) {
            user.addProperty(field, "");
            if (withSmall) user.addProperty(field + "Small", "");
            return;
        }
        Call.Part part = call.file(field);
        if (part != null && part.bytes.length > 0) {
            String name = call.server.store().putFile(part.fileName, part.contentType, part.bytes);
            user.addProperty(field, name);
            if (withSmall) user.addProperty(field + "Small", name);
        }
    }

    /** A grade given by name (any case) or by its index, as its name; None when neither. */
    static String grade(String value) {
        if (value == null) return GRADES[0];
        value = value.trim();
        try {
            int index = Integer.parseInt(value);
            return index >= 0 && index < GRADES.length ? GRADES[index] : GRADES[0];
        } catch (NumberFormatException e) {
            return pick(GRADES, value, GRADES[0]);
        }
    }

    static String pick(String[] names, String value, String fallback) {
        if (value != null) {
            for (String name : names) if (name.equalsIgnoreCase(value.trim())) return name;
        }
        return fallback;
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltHex = hex(salt);
        user.addProperty("PasswordSalt", saltHex);
        user.addProperty("PasswordHash", hash(saltHex, password));
    }

    private static boolean passwordMatches(JsonObject user, String password) {
        String salt = Json.string(user, "PasswordSalt");
        return salt != null && MessageDigest.isEqual(hash(salt, password).getBytes(StandardCharsets.US_ASCII),
                Json.string(user, "PasswordHash").getBytes(StandardCharsets.US_ASCII));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format(Locale.ROOT, "%02x", b));
        return sb.toString();
    }
}
