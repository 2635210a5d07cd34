package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.datasource.LoginDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.LoginDataSource;
import com.norreza.epweikeim.login.model.UserAccountResponse;
import com.norreza.epweikeim.utils.UCenter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** UCenter's encoding of the sensitive fields, and the password the login sends with it. */
public class UCenterTest extends AppTestCase {

    /** MD5 as 32 lowercase hex digits of the UTF-8 bytes, computed here independently of the app. */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void encodeIsTheAgreedDeterministicDigest() throws Exception {
        UCenter u = UCenter.getInstance(app);
        String md5OfPwd = "e10adc3949ba59abbe56e057f20f883e"; // MD5("123456")
        // the value the server recomputes: MD5(source + "#" + key), lowercase hex, on any device
        assertEquals("ff597fad02a4c77eccd862834d9619b7", u.encode(md5OfPwd));
        assertEquals(u.encode(md5OfPwd), UCenter.getInstance(null).encode(md5OfPwd));
        // non-ASCII input (secureToken carries user data) is encoded as UTF-8
        assertEquals("6629a4870ec9464d461370707b6851ba", u.encode("中文"));
        // the wallet's secureToken: a balance change gives another token
        assertNotEquals(u.encode("12#100.0"), u.encode("12#100.5"));
    }

    @Test
    public void loginSendsEncodedMd5OfPassword() throws Exception {
        String phone = newPhone();
        // the server holds the form worked out here, not through the app's own helpers
        server.store().addUser(phone, md5(md5("s3cret!") + "#YOUR_UCENTER_KEY"), "编码测试");
        assertEquals("编码测试", loginAs(phone, "s3cret!").getName());

        final AtomicReference<String> refused = new AtomicReference<>();
        LoginDataSourceImpl.getInstance().loginForAccount(phone, "s3cret?", 0, 0, new LoginDataSource.OnLoginCallback() {
            @Override
            public void onLoginSuccessed(UserAccountResponse r) {
                refused.set("logged in");
            }

            @Override
            public void onLoginFailed(String errMsg) {
                refused.set(errMsg);
            }
        });
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.get() != null;
            }
        });
        assertEquals("密码错误", refused.get());
    }
}
