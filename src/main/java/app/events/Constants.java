/*
 * Holds one mutable static preference key, null until assigned.
 */
package app.events;

public class Constants {

    public static String prefKey = null;
}
