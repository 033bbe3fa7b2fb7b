/*
 * Stands in for the ads server's install reports: ads_installStatistics.shtml (the SDK's own report,
 * AdvertisingService, EfunDomainSite.EFUN_ADS) and cp_installStatistics.shtml (the third-platform one,
 * EfunDomainSite.EFUN_ADS_THIRDPLAT). An install is everything it is sent but timestamp and signature;
 * each is counted in memory and the answer echoes its fields with the count ("reports").
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class InstallStatistics implements StubServer.Endpoint {

	/** the install's fields, sorted -> times reported */
	private final Map<String, Integer> installs = new HashMap<String, Integer>();

	@Override
	public String answer(Map<String, String> p) {
		for (String name : new String[] { "gameCode", "timestamp", "signature" }) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				return StubServer.json("code", "1001", "message", name + " is missing");
			}
		}
		Map<String, String> install = new TreeMap<String, String>(p);
		install.remove("timestamp");
		install.remove("signature");
		String key = install.toString();
		Integer before = installs.get(key);
		int reports = before == null ? 1 : before + 1;
		installs.put(key, reports);
		List<String> answer = new ArrayList<String>(Arrays.asList("code", "1000", "message",
				reports == 1 ? "install recorded" : "install reported again", "reports", String.valueOf(reports)));
		for (Map.Entry<String, String> e : install.entrySet()) {
			answer.add(e.getKey());
			answer.add(e.getValue());
		}
		return StubServer.json(answer.toArray(new String[0]));
	}
}
