/*
 * Demo entry point that logs into a PVE host through Pve2Api, prints each node name, builds VM
 * settings, and prints ISO image and next VM id queries for one node.
 */
package net.zalmevia.pve2api;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.json.JSONException;

public class Main_Runner {

	public static void main(String[] args) throws LoginException, JSONException,
			IOException {
		System.getProperties().put("http_proxyHost", "proxy.example");
		System.getProperties().put("http_proxyPort", "911");

		System.getProperties().put("socks_proxyHost", "proxy.example");
		System.getProperties().put("socks_proxyPort", "1080");
		System.getProperties().put("proxy_enable", "no");

		// The host comes from the pve.host system property when set, otherwise the fallback
		// address; the login check runs before the node and storage queries.
		Pve2Api pve = new Pve2Api(System.getProperty("pve.host", "203.0.113.56"), "root", "pam", "PASSWORD_PLACEHOLDER");
		// create user token
		pve.pve_check_login_ticket();
		// show node list

		List<String> nodelist = pve.getNodeList();
		Iterator<String> iter = nodelist.iterator();
		while (iter.hasNext()) {
			System.out.println(iter.next());
		}


		// VM settings keyed by parameter name: id 101, one socket, one core, an ide0 disk, an ide2
		// CD-ROM ISO and a bridged net0.
		Map<String, String> data = new HashMap<String, String>();
		data.put("vmid", "101");
		data.put("sockets", "1");
		data.put("cores", "1");
		data.put("memory", "4128");
		data.put("ide0", "storage:32,format=vmdk");
		data.put("ide2", "local:iso/ubuntu-12.04.2-server-amd64.iso,media=cdrom");
		data.put("net0", "e1000,bridge=vmbr0");
		data.put("name", "timbus-all-in-one-distro");
		data.put("ostype", "l26");

		// Both queries name node iriln013; the ISO lookup also names storage local.
		System.out.println("next vm id " + pve.getISOImages("iriln013", "local"));

		System.out.println("next vm id " + pve.getNextVMId("iriln013"));
	
	}
}
