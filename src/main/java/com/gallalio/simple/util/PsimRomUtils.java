/*
 * Detects the device's vendor from Build.BRAND, plus one reflective probe in isHarmonyOS. It uses
 * the result either to describe or to open the system screen where the user can let this app
 * auto-start or run in the background. getBackgroundAccessSetupSteps and
 * skipHandlingBackgroundAccess test the vendors in the same order and fall back to a generic
 * answer, so the text shown and the screen opened come from the same branch. Each go*Setting
 * method names a package, and sometimes an activity class, and hands it to one of the two
 * showActivity overloads, which build and start the Intent. Several of them try a chain of
 * packages, moving on when the previous start throws.
 */
package com.gallalio.simple.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class PsimRomUtils {

    /**
     * Matched case-sensitively against the string returned by the reflective getOsBrand call, so a
     * value in another letter case does not count.
     */
    private static final String HARMONY_OS = "harmony";

    // ========================================【OS品牌判断】========================================
    public static boolean isHuawei() {
        // Each brand check except isHarmonyOS has this shape: read Build.BRAND, return false when
        // it is null, otherwise compare case-insensitively with fixed names, so "HONOR" and
        // "honor" both match here.
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        // Two brand values count as a match, so devices reporting either one take the same branch
        // in both dispatch methods below.
        return brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor");
    }

    /**
     * 判断是否为HarmonyOS系统。
     * <p>
     * 此方法尝试通过反射获取系统品牌为HarmonyOS来确定设备是否运行HarmonyOS。
     * 它通过调用特定于华为设备的反射方法来实现这一点。
     *
     * @return 如果设备运行HarmonyOS，则返回true；否则返回false。
     */
    public static boolean isHarmonyOS() {
        boolean isHOS = false;
        try {
            // 尝试获取华为系统特有的BuildEx类
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // 获取BuildEx类中的getOsBrand方法
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            // 检查当前类加载器的父类加载器为空，这表明可能是系统应用加载的类
            ClassLoader classLoader = buildExClass.getClassLoader();
            if (classLoader != null) {
                // The constant-first equals means a null result from invoke yields false instead
                // of throwing.
                if (classLoader.getParent() == null && HARMONY_OS.equals(getOsBrand.invoke(buildExClass))) {
                    // 如果满足条件，设备被确定为运行HarmonyOS
                    isHOS = true;
                }
            }
        } catch (Exception e) {
            // 如果在反射过程中出现任何异常，则认为设备不运行HarmonyOS
        }
        // 返回判断结果
        return isHOS;
    }

    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("xiaomi");
    }

    public static boolean isOPPO() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("oppo");
    }

    public static boolean isVIVO() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("vivo");
    }

    public static boolean isMeizu() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("meizu");
    }

    public static boolean isSamsung() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("samsung");
    }

    public static boolean isLeTV() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("letv");
    }

    public static boolean isSmartisan() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("smartisan");
    }

    public static boolean isOnePlus() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase("oneplus");
    }

    // ========================================【文案】========================================
    public static String getBackgroundAccessSetupSteps() {
        // Order matters: a device that matches isHuawei never reaches the isHarmonyOS branch, so
        // that text appears only when the brand check fails and the reflective check succeeds. The
        // last branch covers any other or null brand.
        if (isHuawei()) {
            return "操作步骤：设置 -> 应用 -> 应用启动管理 -> 打开允许自启动";
        } else if (isHarmonyOS()) {
            return "操作步骤：设置 -> 自启动管理 -> 允许应用自启动";
        } else if (isXiaomi()) {
            return "操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动";
        } else if (isOPPO()) {
            return "操作步骤：权限隐私 -> 自启动管理 -> 允许应用自启动";
        } else if (isVIVO()) {
            return "操作步骤：权限管理 -> 自启动 -> 允许应用自启动";
        } else if (isMeizu()) {
            return "操作步骤：权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行";
        } else if (isSamsung()) {
            return "操作步骤：自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用";
        } else if (isLeTV()) {
            return "操作步骤：自启动管理 -> 允许应用自启动";
        } else if (isSmartisan()) {
            return "操作步骤：权限管理 -> 自启动权限管理 -> 点击应用 -> 允许被系统启动";
        } else if (isOnePlus()) {
            return "操作步骤：设置 -> 自启动管理 -> 允许应用自启动";
        } else {
            return "操作步骤：设置 -> 启动管理 -> 允许应用自启动";
        }
    }

    // ========================================【跳转】========================================
    public static void skipHandlingBackgroundAccess(Activity activity) {
        // Tests the vendors in the same order as getBackgroundAccessSetupSteps, so the screen
        // opened matches the steps shown; goCommonSetting handles any brand not listed.
        if (isHuawei()) {
            goHuaweiSetting(activity);
        } else if (isHarmonyOS()) {
            goHarmonyOSSetting(activity);
        } else if (isXiaomi()) {
            goXiaomiSetting(activity);
        } else if (isOPPO()) {
            goOPPOSetting(activity);
        } else if (isVIVO()) {
            goVIVOSetting(activity);
        } else if (isMeizu()) {
            goMeizuSetting(activity);
        } else if (isSamsung()) {
            goSamsungSetting(activity);
        } else if (isLeTV()) {
            goLetvSetting(activity);
        } else if (isSmartisan()) {
            goSmartisanSetting(activity);
        } else if (isOnePlus()) {
            goOnePlusSetting(activity);
        } else {
            goCommonSetting(activity);
        }
    }

    // ========================================【华为】========================================
    public static void goHuaweiSetting(Activity activity) {

        try {
            // API 26 and 27 (O up to, but not including, P) go to this screen; for example,
            // SDK_INT 27 passes this test and 28 falls to the next branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else {
                showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            }
        } catch (Exception e) {
            // Runs only when the version branch throws, and targets a different activity in the
            // same package.
            showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }

    }

    // ========================================【小米】========================================
    public static void goXiaomiSetting(Activity activity) {
        // Uses the class-name overload, so a missing component is caught and printed inside
        // showActivity rather than reaching this caller.
        showActivity(activity, "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    // ========================================【OPPO】========================================
    public static void goOPPOSetting(Activity activity) {
        try {
            // Each attempt uses the launch-intent overload, which lets exceptions out, so a
            // failure here moves on to the next package; the packages are tried in this fixed
            // order until one starts.
            showActivity(activity, "com.coloros.phonemanager");
        } catch (Exception e1) {
            try {
                showActivity(activity, "com.oppo.safe");
            } catch (Exception e2) {
                try {
                    showActivity(activity, "com.coloros.oppoguardelf");
                } catch (Exception e3) {
                    try {
                        showActivity(activity, "com.coloros.safecenter");
                    } catch (Exception e4) {
                        try {
                            showActivity(activity, "com.oplus.safecenter");
                        } catch (Exception e5) {
                            try {
                                // unflattenFromString expands the leading "." of the class part
                                // with the package name, giving a full class name in the same
                                // package; unlike the class-name overload of showActivity, this
                                // Intent gets no FLAG_ACTIVITY_NEW_TASK.
                                ComponentName componentName = ComponentName.unflattenFromString("com.oplus.safecenter/.startupapp.view.StartupAppListActivity");
                                Intent intent = new Intent();
                                intent.setComponent(componentName);
                                activity.startActivity(intent);
                            } catch (Exception e6) {
                                // If all six attempts fail, only this last exception is printed
                                // and nothing opens.
                                e6.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    // ========================================【VIVO】========================================
    public static void goVIVOSetting(Activity activity) {
        try {
            // A single package with no fallback: a failure is printed and nothing opens.
            showActivity(activity, "com.iqoo.secure");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    // ========================================【魅族】========================================
    public static void goMeizuSetting(Activity activity) {
        try {
            showActivity(activity, "com.meizu.safe");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========================================【三星】========================================
    public static void goSamsungSetting(Activity activity) {
        try {
            // The second package is tried only if starting the first one throws.
            showActivity(activity, "com.samsung.android.sm_cn");
        } catch (Exception e) {
            try {
                showActivity(activity, "com.samsung.android.sm");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // ========================================【乐视】========================================
    public static void goLetvSetting(Activity activity) {
        // Relies on showActivity's internal catch, so an absent component is only logged.
        showActivity(activity, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    // ========================================【锤子】========================================
    public static void goSmartisanSetting(Activity activity) {
        try {
            showActivity(activity, "com.smartisanos.security");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========================================【一加】========================================
    public static void goOnePlusSetting(Activity activity) {
        showActivity(activity, "com.oneplus.security",
                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
    }

    // ========================================【鸿蒙】========================================
    public static void goHarmonyOSSetting(Activity activity) {
        // Same package as the isHuawei path but a different screen; reached only when every brand
        // check tested before it has failed.
        showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
    }

    // ========================================【通用】========================================
    public static void goCommonSetting(Activity activity) {
        // For unlisted brands this opens the top-level system Settings screen rather than any
        // per-app page.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public static void showActivity(Activity activity, @NonNull String packageName) {
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity. Nothing here catches, so whatever startActivity throws reaches the
        // caller, and that drives the fallback chains in goOPPOSetting and goSamsungSetting.
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    public static void showActivity(Activity activity, @NonNull String packageName,
                                    @NonNull String activityDir) {
        // Catches and prints every exception, including a missing activity, so callers of this
        // overload never see one from it.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityDir));
            // Asks the system to start the target activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
