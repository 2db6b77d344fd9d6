import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the outside process-checking assistant (CPA) server that Tools > Assistant >
 * Check Process talks to, for running the program on this machine. Run: java stubs/CpaServer.java
 * [port] (6792 by default). It serves one session after another on 127.0.0.1, answers each
 * add_node, add_before and add_equal line with "end", and on "check_process." checks what it got:
 * how many nodes and orderings, any cycle in the orderings (each node's begin_point is before its
 * end_point, add_before orders two points, add_equal ties two) and the nodes no ordering touches,
 * then "end". "bye." or the end of the stream ends the session.
 */
public class CpaServer {
	static final Pattern NODE = Pattern.compile("add_node\\((.*)\\)\\.");
	static final Pattern ORDER = Pattern.compile(
		"add_(before|equal)\\((begin|end)_point\\((.*)\\),(begin|end)_point\\((.*)\\)\\)\\.");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 6792;
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("CPA stand-in listening on 127.0.0.1:" + port);
		while (true) {
			try (Socket sock = server.accept()) {
				session(sock);
			}
			catch (IOException e) {
				System.out.println("session ended: " + e);
			}
		}
	}

	// An ordering is kept as {"before" or "equal", from point, to point, from node, to node}.
	static void session(Socket sock) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
		PrintWriter out = new PrintWriter(sock.getOutputStream(), true);
		List<String> nodes = new ArrayList<>();
		List<String[]> orders = new ArrayList<>();
		String line;
		while ((line = in.readLine()) != null && !(line = line.trim()).equals("bye.")) {
			Matcher m;
			if ((m = NODE.matcher(line)).matches())
				nodes.add(m.group(1));
			else if ((m = ORDER.matcher(line)).matches())
				orders.add(new String[] {m.group(1), m.group(2) + " " + m.group(3),
					m.group(4) + " " + m.group(5), m.group(3), m.group(5)});
			else if (line.equals("check_process."))
				check(nodes, orders, out);
			else
				out.println("not understood: " + line);
			out.println("end");
		}
	}

	// A point is "begin name" or "end name". Points tied by add_equal are merged into one, and a
	// point is on a cycle when it can reach itself along the orderings.
	static void check(List<String> nodes, List<String[]> orders, PrintWriter out) {
		Map<String, String> tie = new HashMap<>();
		Set<String> touched = new LinkedHashSet<>();
		for (String[] o : orders) {
			touched.add(o[3]);
			touched.add(o[4]);
			String a = find(tie, o[1]), b = find(tie, o[2]);
			if (o[0].equals("equal") && !a.equals(b))
				tie.put(a, b);
		}
		out.println("nodes received: " + nodes.size() + ", orderings received: " + orders.size());
		Set<String> names = new LinkedHashSet<>(nodes);
		names.addAll(touched);
		Map<String, Set<String>> after = new LinkedHashMap<>();
		for (String name : names)
			after.computeIfAbsent(find(tie, "begin " + name), k -> new LinkedHashSet<>())
				.add(find(tie, "end " + name));
		for (String[] o : orders) {
			if (o[0].equals("before"))
				after.computeIfAbsent(find(tie, o[1]), k -> new LinkedHashSet<>()).add(find(tie, o[2]));
		}
		Map<String, Set<String>> reach = new LinkedHashMap<>();
		for (String p : after.keySet())
			reach.put(p, reach(after, p, new LinkedHashSet<>()));
		Set<String> cycles = new LinkedHashSet<>();
		for (String p : reach.keySet()) {
			// the points of p's cycle, if it is on one: those p reaches that reach p back
			Set<String> ring = new LinkedHashSet<>();
			for (String q : reach.get(p)) {
				if (reach.containsKey(q) && reach.get(q).contains(p))
					ring.add(q);
			}
			List<String> on = new ArrayList<>();
			for (String name : names) {
				if (ring.contains(find(tie, "begin " + name)) || ring.contains(find(tie, "end " + name)))
					on.add(name);
			}
			if (!on.isEmpty())
				cycles.add(String.join(", ", on));
		}
		for (String c : cycles)
			out.println("cycle in the orderings through nodes: " + c);
		if (cycles.isEmpty())
			out.println("no cycle in the orderings");
		Set<String> untouched = new LinkedHashSet<>(nodes);
		untouched.removeAll(touched);
		out.println("nodes no ordering touches: "
			+ (untouched.isEmpty() ? "none" : String.join(", ", untouched)));
	}

	// Adds to seen every point that p comes before, directly or through others.
	static Set<String> reach(Map<String, Set<String>> after, String p, Set<String> seen) {
		for (String q : after.getOrDefault(p, Set.of())) {
			if (seen.add(q))
				reach(after, q, seen);
		}
		return seen;
	}

	static String find(Map<String, String> tie, String point) {
		while (tie.containsKey(point))
			point = tie.get(point);
		return point;
	}
}
