package app.events;

public class Constants2 {

    public static String prefKey = null;
}
