/*
 * Stand-in for the app's HTTP API server (cannot be had here): start-up and account endpoints:
 * common config, the domain check, the SMS code, phone login, register,
 * password reset, bind phone, the user's own record, the nickname edit and the account cancel
 * application.
 */
package com.gallalio.standin;

import com.google.gson.JsonObject;

import static com.gallalio.standin.StandInData.s;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(ApiStandIn api) {
        // PSimUserConfig = {config, emoji, live_badge, site_h5_prep_domain}
        api.route("api/config/getCommonConfig", req -> {
            StandInData d = req.data;
            JsonObject o = new JsonObject();
            o.add("config", d.hosted(d.config));
            o.add("emoji", d.hosted(d.emoji));
            o.add("live_badge", d.hosted(d.liveBadge));
            o.addProperty("site_h5_prep_domain", d.h5Domain.replace("{host}", d.host));
            return o;
        });

        // GET /status.txt: is the domain usable (not in maintenance)
        api.route("/status.txt", req -> {
            JsonObject m = req.data.maintenance;
            if (m.has("on") && m.get("on").getAsBoolean()) throw ApiError.fail(s(m, "msg"));
            JsonObject o = new JsonObject();
            o.addProperty("maintenance", 0);
            o.addProperty("server_time", StandInData.nowSec());
            return o;
        });

        // getCode(phone, sms_type, token) -> PSimCodeMsg; the code goes to the console instead of an SMS
        api.route("/api/user/sendCode", req -> {
            String phone = phone(req);
            String code = req.data.issueCode(phone);
            System.out.println("stand-in SMS to " + phone + ": " + code);
            JsonObject o = new JsonObject();
            o.addProperty("phone", phone);
            o.addProperty("sms_type", req.str("sms_type"));
            o.addProperty("expire", StandInData.CODE_LIFETIME_MS / 1000);
            return o;
        });

        // userLogin(mobile, code) -> PSimUserRegist with a fresh token; a new phone is registered.
        // A password instead of a code logs in a registered phone.
        api.route("/api/user/login", req -> {
            String phone = phone(req);
            String code = req.str("code", "sms_code");
            String password = req.str("password", "pwd");
            JsonObject user = req.data.userByPhone(phone);
            if (!code.isEmpty()) {
                req.data.useCode(phone, code);
                if (user == null) user = req.data.newUser(phone, "");
            } else if (!password.isEmpty()) {
                if (user == null || !password.equals(s(user, "password"))) throw ApiError.fail("账号或密码错误");
            } else {
                throw ApiError.fail("请输入验证码");
            }
            req.data.issueToken(user);
            return req.data.selfOut(user);
        });

        // userRegist(phone, sms_code, password, re_password, inviteCode) -> PSimUserRegist, logged in
        api.route("/api/user/regist", req -> {
            String phone = phone(req);
            if (req.data.userByPhone(phone) != null) throw ApiError.fail("该手机号已注册，请直接登录");
            String password = newPassword(req);
            String invite = req.str("inviteCode", "invite_code");
            JsonObject inviter = null;
            if (!invite.isEmpty()) {
                for (JsonObject u : req.data.users) if (invite.equals(s(u, "invite_code"))) inviter = u;
                if (inviter == null) throw ApiError.fail("邀请码不存在");
            }
            req.data.useCode(phone, req.need("请输入验证码", "sms_code", "code"));
            JsonObject user = req.data.newUser(phone, password);
            if (inviter != null) user.addProperty("invited_by", s(inviter, "id"));
            req.data.issueToken(user);
            return req.data.selfOut(user);
        });

        // changePwd(account, sms_code, re_password): sets a new password for a registered phone
        api.route("/api/user/changePwd", req -> {
            String phone = phone(req);
            JsonObject user = req.data.userByPhone(phone);
            if (user == null) throw ApiError.fail("该手机号未注册");
            String password = newPassword(req);
            req.data.useCode(phone, req.need("请输入验证码", "sms_code", "code"));
            user.addProperty("password", password);
            return null;
        });

        // bindPhone(mobile, sms_code, token): the logged-in user takes a phone no one else has
        api.route("/api/User/bindPhone", req -> {
            JsonObject user = req.user();
            String phone = phone(req);
            JsonObject owner = req.data.userByPhone(phone);
            if (owner != null && owner != user) throw ApiError.fail("该手机号已被其他账号绑定");
            req.data.useCode(phone, req.need("请输入验证码", "sms_code", "code"));
            user.addProperty("phone", phone);
            return null;
        });

        // WeChat / QQ login: their SDKs are not in the app, so there is nothing to check the openid against
        for (String path : new String[]{"/api/user/wxlogin", "/api/user/qqlogin", "/api/user/checkThirdBindPhone"}) {
            api.route(path, req -> {
                throw ApiError.fail("暂不支持第三方登录，请使用手机号登录");
            });
        }

        // the user's own record
        api.route("/api/User/getUserInfo", req -> req.data.selfOut(req.user()));

        // the user's nickname (nick_name); data is the user's record
        api.route("api/User/editUserInfo", req -> {
            JsonObject user = req.user();
            user.addProperty("nick_name", req.need("请输入昵称", "nick_name"));
            return req.data.selfOut(user);
        });

        // an application to cancel the account, kept on the user; a second one is refused
        api.route("api/user/cancelAccountApply", req -> {
            JsonObject user = req.user();
            if (user.has("cancel_apply_time")) throw ApiError.fail("已提交注销申请，请勿重复提交");
            user.addProperty("cancel_apply_time", StandInData.dateTime(StandInData.nowSec()));
            return null;
        });
    }

    /** The phone of the request (mobile, phone or account), checked for form. */
    private static String phone(Req req) {
        String phone = req.need("请输入手机号", "mobile", "phone", "account");
        if (!StandInData.isPhone(phone)) throw ApiError.fail("手机号格式不正确");
        return phone;
    }

    /** password / re_password of a register or reset form: 6-20 characters, both the same. */
    private static String newPassword(Req req) {
        String password = req.str("password", "re_password");
        String again = req.str("re_password", "password");
        if (password.isEmpty()) throw ApiError.fail("请输入密码");
        if (password.length() < 6 || password.length() > 20) throw ApiError.fail("密码长度为6-20位");
        if (!password.equals(again)) throw ApiError.fail("两次输入的密码不一致");
        return password;
    }
}
