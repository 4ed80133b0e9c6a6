package ad.mediation;

/** Describes a loaded ad to the mediators: the package it advertises. */
public class MediationContext {
    public String packageName;
}
