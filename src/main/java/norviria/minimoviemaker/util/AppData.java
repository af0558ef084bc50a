/*
 * Static lists that no screen owns: whichever screen fetches fills them, and they outlive any one
 * screen, so tests seed or clear them before each case. Each group of three is read by index, so
 * its lists must stay the same length.
 */
package norviria.minimoviemaker.util;

import java.util.ArrayList;

/**
 * Lists that the screens share while the process lives. Each screen fills its three lists in step,
 * so index i refers to the same entry in each.
 */
public class AppData {
    // Home screen: the apps fetched from photoeditorzone_splash.
    public static ArrayList<String> appIconUrls = new ArrayList<String>();
    public static ArrayList<String> appNameList = new ArrayList<String>();
    public static ArrayList<String> appLinkList = new ArrayList<String>();

    // Theme screen: the themes fetched from theme_splash.
    public static ArrayList<String> themeImageUrls = new ArrayList<String>();
    public static ArrayList<String> themeNames = new ArrayList<String>();
    public static ArrayList<String> themeLinks = new ArrayList<String>();
}
