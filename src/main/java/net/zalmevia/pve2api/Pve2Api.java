/*
 * Wraps a JSON HTTP API on port 8006. pve_check_login_ticket must run first: it posts the
 * credentials and keeps the returned ticket, which get sends as a cookie. The list methods then
 * read one field from each entry of the response's data array.
 */
package net.zalmevia.pve2api;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.login.LoginException;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Pve2Api {

	/**
	 * ticket stays null until a login succeeds.
	 */
	private String url, login, ticket;

	public Pve2Api(String host, String user, String realm, String password) {
		url = "https://" + host + ":8006/api2/json/";
		// Form-encoded login body, built without URL-encoding any value.
		login = "username=" + user + "@" + realm + "&password=" + password;
	}

	public void pve_check_login_ticket() throws LoginException, IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url + "access/ticket").openConnection();
		con.setDoOutput(true);
		con.getOutputStream().write(login.getBytes());
		if (con.getResponseCode() != 200) {
			throw new LoginException(con.getResponseMessage());
		}
		ticket = new JSONObject(new JSONTokener(con.getInputStream())).getJSONObject("data").getString("ticket");
	}

	private List<String> get(String path, String key) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url + path).openConnection();
		con.setRequestProperty("Cookie", "PVEAuthCookie=" + ticket);
		List<String> list = new ArrayList<String>();
		// Each element of data must be a JSON object holding key, or the cast or lookup throws.
		for (Object item : new JSONObject(new JSONTokener(con.getInputStream())).getJSONArray("data")) {
			list.add(((JSONObject) item).get(key).toString());
		}
		return list;
	}

	public List<String> getNodeList() throws IOException {
		return get("nodes", "node");
	}

	public List<String> getISOImages(String node, String storage) throws IOException {
		return get("nodes/" + node + "/storage/" + storage + "/content?content=iso", "volid");
	}

	public int getNextVMId(String node) throws IOException {
		// Starting at 99 makes 100 the lowest result: no VMs gives 100, while vmids 100 and 105
		// give 106.
		int id = 99;
		for (String vmid : get("nodes/" + node + "/qemu", "vmid")) {
			id = Math.max(id, Integer.parseInt(vmid));
		}
		return id + 1;
	}
}
