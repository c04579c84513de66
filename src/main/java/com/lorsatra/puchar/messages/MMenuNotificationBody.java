/*
 * Reads a "menus" notification into a list of SideMenuItem objects. parseBody places each menu at
 * the index given by its "order" value and then drops the empty slots, so getOptions returns the
 * items sorted by order with the gaps closed.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.models.SideMenuItem;
import com.lorsatra.puchar.shared.INotificationBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMenuNotificationBody extends INotificationBody {

	/**
	 * Each parse fills its own list, so an earlier body keeps its items.
	 */
	private ArrayList<SideMenuItem> options = new ArrayList<SideMenuItem>();
	
	public static final String type = "menus";
	
	public static INotificationBody parseBody(JSONObject json) throws JSONException {
		ArrayList<SideMenuItem> options = new ArrayList<SideMenuItem>();
        MMenuNotificationBody menuBody = new MMenuNotificationBody();
        // This is read outside the try, so a missing "menus" key reaches the caller as a
        // JSONException. Any failure inside the loop is only printed and leaves options as its
        // initial empty list.
        JSONArray jsonMenuList = json.getJSONArray("menus");
        // Slots indexed by "order"; unused ones are removed below
        for(int i = 0; i < 30; i++)
        	options.add(null);
        try {
        for(int i = 0; i< jsonMenuList.length(); i++){
                JSONObject jsonMenu = jsonMenuList.getJSONObject(i);
                // order arrives as a string. With orders "2" then "0", slot 2 gets the first item
                // and slot 0 the second, so the final list is [second, first]. A repeated order
                // overwrites the earlier item, and a negative one throws and ends the parse.
                int order = Integer.parseInt(jsonMenu.getString("order"));
                String menu = MUtils.valOrEmpty(jsonMenu.getString("menu"));
                boolean state = false;
                // Only an explicit "on" makes state true; an absent key or any other value gives
                // false.
                if(jsonMenu.has("state"))
                	state = MUtils.valOrEmpty(jsonMenu.getString("state")).equals("on");
                String type = MUtils.valOrEmpty(jsonMenu.getString("type"));
                String url = "";
                if(type.equals("web")){
                    url = MUtils.valOrEmpty(jsonMenu.getString("url"));
                    if(!url.startsWith("http"))
                    	url = "http://" + url;
                }
                SideMenuItem menuItem = new SideMenuItem(menu, state, url, type);
                while (options.size() <= order)
                	options.add(null);
                options.set(order, menuItem);
        }
        // Walking from the end removes nulls without shifting the indices still to be checked.
        for(int i = options.size() - 1; i >= 0; i--)
        	if(options.get(i) == null)
        		options.remove(i);
        menuBody.setOptions(options);
        }catch(Exception e){
                e.printStackTrace();
        }
        return menuBody;
        
}
				
	@Override
	public String getNotificationType() {
		return type;
	}

	public ArrayList<SideMenuItem> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<SideMenuItem> options) {
		this.options = options;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		
		return json;
	}
}
