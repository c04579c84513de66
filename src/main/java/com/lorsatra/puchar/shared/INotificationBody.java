/*
 * Base for notification payloads that name their type and serialize themselves to JSON, which
 * toString prints.
 */
package com.lorsatra.puchar.shared;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class INotificationBody {

    public abstract String getNotificationType();

    public abstract JSONObject toJSONObject() throws JSONException;

    public static INotificationBody parseBody(JSONObject o) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        try {
            return toJSONObject().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

}
