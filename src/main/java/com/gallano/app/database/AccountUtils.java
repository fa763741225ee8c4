/*
 * Reads and edits the account row whose key is the LOCAL_USER_ID preference, through the ORMLite
 * dao for AccountDB. Each update method reads the current row with getCurrentUser, changes one
 * field and writes the whole object back with createOrUpdate. If no row exists yet, this creates
 * one holding only the id and that field. Database errors are printed and swallowed, never thrown
 * to callers.
 */
package com.gallano.app.database;

import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 当前登录账号的读写，账号以 LOCAL_USER_ID 为主键
 */
public class AccountUtils {

    /**
     * Fetches the dao from the app's database helper on every call instead of keeping it in a
     * field.
     */
    private static Dao<AccountDB, String> dao() throws SQLException {
        return App.getInstance().getDatabaseHelper().getDao(AccountDB.class);
    }

    public static AccountDB getCurrentUser() {
        String userId = AppInstance.getInstance().getPreferences().getString("LOCAL_USER_ID", "");
        try {
            AccountDB account = dao().queryForId(userId);
            if (account != null)
                return account;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached when the query throws or finds no row, so callers always get a non-null account
        // whose other fields hold Java defaults.
        AccountDB account = new AccountDB();
        account.setUser_id(userId);
        return account;
    }

    public static void createorupdate(AccountDB account) {
        try {
            dao().createOrUpdate(account);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void delAccount() {
        try {
            // The id comes from the preference in both cases, because getCurrentUser keeps it even
            // when no row is found.
            dao().deleteById(getCurrentUser().getUser_id());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static String getOrginalPortrait() {
        return getCurrentUser().getOriginal_pic();
    }

    public static void updateBriXing(String xingzuo) {
        AccountDB account = getCurrentUser();
        account.setXingzuo(xingzuo);
        createorupdate(account);
    }

    public static void updateInsCount(int count) {
        AccountDB account = getCurrentUser();
        account.setInstrumentCount(count);
        createorupdate(account);
    }

    public static void updateIntroduce(String introduce) {
        AccountDB account = getCurrentUser();
        account.setIntroduce(introduce);
        createorupdate(account);
    }

    public static void updateLocation(String location) {
        AccountDB account = getCurrentUser();
        account.setLocation(location);
        createorupdate(account);
    }

    public static void updateName(String name) {
        AccountDB account = getCurrentUser();
        account.setUsername(name);
        createorupdate(account);
    }

    public static void updatePortrait(String portrait, String originalPic) {
        AccountDB account = getCurrentUser();
        account.setThumbnail_pic(portrait);
        account.setOriginal_pic(originalPic);
        createorupdate(account);
    }

    public static void updateSex(int sex) {
        AccountDB account = getCurrentUser();
        account.setSex(sex);
        createorupdate(account);
    }
}
