/*
 * Holds support links: group links, a guide, FAQ pages and a failure e-mail. Its setters return
 * the same object, so a caller can build it in one chained expression and then read the values
 * back through the getters.
 */
package com.frame.coin.bean.other;

/** Support links: groups, guide, FAQ pages and the failure e-mail. */
public class ConfigInfo {
    /**
     * The fields start empty, but a setter given null stores null, and the getter then returns
     * null, because unlike the beans in the net package no getter here maps null to an empty
     * string.
     */
    private String arGroupLink = "";
    private String idGroupLink = "";
    private String arGuide = "";
    private String idFaq = "";
    private String arFaq = "";
    private String failEmail = "";
    private String groupLinkV2 = "";

    /**
     * Each setter returns this, so for example new ConfigInfo().setArFaq(a).setIdFaq(b) fills two
     * fields of the same object.
     */
    public ConfigInfo setArGroupLink(String v) { arGroupLink = v; return this; }
    public ConfigInfo setIdGroupLink(String v) { idGroupLink = v; return this; }
    public ConfigInfo setArGuide(String v) { arGuide = v; return this; }
    public ConfigInfo setIdFaq(String v) { idFaq = v; return this; }
    public ConfigInfo setArFaq(String v) { arFaq = v; return this; }
    public ConfigInfo setFailEmail(String v) { failEmail = v; return this; }
    public ConfigInfo setGroupLinkV2(String v) { groupLinkV2 = v; return this; }

    public String getArGroupLink() { return arGroupLink; }
    public String getIdGroupLink() { return idGroupLink; }
    public String getArGuide() { return arGuide; }
    public String getIdFaq() { return idFaq; }
    public String getArFaq() { return arFaq; }
    public String getGroupLinkV2() { return groupLinkV2; }
}
