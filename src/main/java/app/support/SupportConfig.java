/*
 * Static holders for support links and addresses, all empty until assigned. TaichiManager.Config
 * copies the group and guide links each time a Config is built.
 */
package app.support;

/** Support links and addresses, replaced by the remote config when it arrives. */
public final class SupportConfig {
    public static String arGroupLink = "";
    public static String idGroupLink = "";
    public static String arGuide = "";
    public static String idFaq = "";
    public static String arFaq = "";
    public static String failEmail = "";

    private SupportConfig() {}
}
