/*
 * Mutable holder for one stored event, with its row id, name, timestamp and a params map that the
 * uploader passes as null when no params were stored.
 */
package app.events;

import java.util.Map;

public class EventRecord {

    public long id;
    public String name;
    public long timestamp;
    public Map<String, Object> params;

    public EventRecord(long id, String name, long timestamp, Map<String, Object> params) {
        this.id = id;
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

}
