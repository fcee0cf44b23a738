// Stand-in for the OneDrive SDK: a file or folder of the drive, read from the server's JSON.
package com.onedrive.sdk.extensions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Item {
    public String id;
    public String name;
    public Long size;
    public Folder folder;
    public Calendar lastModifiedDateTime;
    public Calendar createdDateTime;
    public ItemReference parentReference;
    public ItemCollectionPage children;

    public static class ItemReference {
        public String path;
    }

    public static class ItemCollectionPage {
        private final List<Item> mItems;

        ItemCollectionPage(List<Item> items) {
            mItems = items;
        }

        public List<Item> getCurrentPage() {
            return mItems;
        }
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            if (folder != null)
                json.put("folder", new JSONObject());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * A field missing from the JSON gives an empty string, zero or a calendar at the epoch here,
     * where the SDK's deserializer leaves it null; only folder, parentReference and children stay
     * null when absent.
     */
    static Item fromJson(JSONObject json) {
        Item item = new Item();
        item.id = json.optString("id");
        item.name = json.optString("name");
        item.size = json.optLong("size");
        if (json.has("folder")) {
            item.folder = new Folder();
            item.folder.childCount = json.optJSONObject("folder").optInt("childCount");
        }
        item.lastModifiedDateTime = parseDate(json.optString("lastModifiedDateTime"));
        item.createdDateTime = parseDate(json.optString("createdDateTime"));
        if (json.has("parentReference")) {
            item.parentReference = new ItemReference();
            item.parentReference.path = json.optJSONObject("parentReference").optString("path");
        }
        JSONArray children = json.optJSONArray("children");
        if (children != null) {
            List<Item> list = new ArrayList<Item>();
            for (int i = 0; i < children.length(); i++)
                list.add(fromJson(children.optJSONObject(i)));
            item.children = new ItemCollectionPage(list);
        }
        return item;
    }

    private static Calendar parseDate(String text) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            calendar.setTime(format.parse(text));
        } catch (ParseException e) {
            calendar.setTimeInMillis(0);
        }
        return calendar;
    }
}
