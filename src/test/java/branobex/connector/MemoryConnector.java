/*
 * Keeps a fake account store in static maps so that every connector instance sees the same data,
 * with passwords held apart from the account maps. reset empties the maps and the call log, then
 * seeds three accounts, each with the password login plus "-pw" and a "staff" group. Reads,
 * iteration and authentication hand out shallow copies, while provisioning methods change the
 * stored maps in place and most append a line to CALLS. Lookups that must find an account go
 * through existing, which throws ObjectNotFoundException for an unknown id.
 */
package branobex.connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eldevan.AbstractConnector;
import eldevan.AuthenticationFailedException;
import eldevan.ConnectionFailedException;
import eldevan.ExpiredPasswordException;
import eldevan.Filter;
import eldevan.FilteredIterator;
import eldevan.Item;
import eldevan.ObjectNotFoundException;
import eldevan.Partition;
import eldevan.Permission;
import eldevan.Result;
import eldevan.Schema;

/**
 * A small eldevan connector for the tests: accounts kept in memory under their "login", with
 * "fullName", "email", "title", "groups" and direct permissions. EldeVanAdapter builds a new
 * instance for every call, so the accounts are static; {@link #reset()} seeds them. Application
 * attributes steer it: "features" (the eldevan features it reports, all when unset) and
 * "failure" (the simple name of the eldevan exception testConnection throws).
 */
public class MemoryConnector extends AbstractConnector {

    /**
     * Keyed by login; a LinkedHashMap keeps insertion order, which fixes the order of iterate
     * results and of each partition's accounts.
     */
    static final Map<String, Map<String, Object>> ACCOUNTS = new LinkedHashMap<>();
    /**
     * Passwords live outside the account maps, so read and iterate never return them; create
     * routes a "*password*" item here instead.
     */
    static final Map<String, String> PASSWORDS = new HashMap<>();
    /**
     * Logins whose authenticate fails with ExpiredPasswordException even after a correct password;
     * nothing in this class adds to it besides reset clearing it.
     */
    static final Set<String> EXPIRED = new HashSet<>();
    /** What reached the connector, one line a call, e.g. "update alice [email]". */
    static final List<String> CALLS = new ArrayList<>();
    /** How many instances were closed. */
    static int closed;

    /**
     * The state is static and outlives every instance, so reset must run before each test or data
     * and CALLS leak from earlier tests.
     */
    static void reset() {
        closed = 0;
        ACCOUNTS.clear();
        PASSWORDS.clear();
        EXPIRED.clear();
        CALLS.clear();
        // Only the first seeded account gets a direct permission, stored under "*permissions*" in
        // a mutable list.
        Permission perm = new Permission();
        perm.setTarget("payroll");
        perm.setRights("read,write");
        put("alice", "Alice Archer", "alice@example.com", "", new ArrayList<>(Arrays.asList(perm)));
        // put returns the stored map itself, so the chained put and the next line mark the second
        // seeded account locked and disabled in the store.
        put("bob", "Bob Baker", "bob@example.com", "Clerk", null).put("*locked*", true);
        ACCOUNTS.get("bob").put("*disabled*", true);
        put("carol", "Carol Cook", "carol@example.com", "Chef", null);
    }

    /**
     * Replaces any account with the same login and resets its password to login + "-pw"; a null
     * perms list leaves the "*permissions*" key out entirely.
     */
    private static Map<String, Object> put(String login, String fullName, String email, String title,
                                           List<Permission> perms) {
        Map<String, Object> acct = new LinkedHashMap<>();
        acct.put("login", login);
        acct.put("fullName", fullName);
        acct.put("email", email);
        acct.put("title", title);
        acct.put("groups", new ArrayList<>(Arrays.asList("staff")));
        if (perms != null) {
            acct.put("*permissions*", perms);
        }
        ACCOUNTS.put(login, acct);
        PASSWORDS.put(login, login + "-pw");
        return acct;
    }

    /**
     * A shallow copy: callers may change top-level keys without touching the store, but nested
     * lists such as groups are still shared; null passes through, so read of an unknown id yields
     * null.
     */
    private static Map<String, Object> copy(Map<String, Object> acct) {
        return acct == null ? null : new LinkedHashMap<>(acct);
    }

    /**
     * Returns the stored map, not a copy, so callers that write to it change the store directly.
     */
    private Map<String, Object> existing(String id) {
        Map<String, Object> acct = ACCOUNTS.get(id);
        if (acct == null) {
            throw new ObjectNotFoundException(id);
        }
        return acct;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Features, connection, schema
    //
    ////////////////////////////////////////////////////////////////////////

    @Override
    public List<Feature> getSupportedFeatures(String objectType) {
        // objectType is ignored; the attribute is a comma list with whitespace trimmed, and an
        // unknown or empty name makes Feature.valueOf throw IllegalArgumentException.
        String names = getString("features");
        if (names == null) {
            return new ArrayList<>(Arrays.asList(Feature.values()));
        }
        List<Feature> features = new ArrayList<>();
        for (String name : names.split(",")) {
            features.add(Feature.valueOf(name.trim()));
        }
        return features;
    }

    @Override
    public void close() {
        // Only counts closes; the static accounts survive, which is what lets later instances see
        // earlier changes.
        closed++;
    }

    @Override
    public void testConnection() {
        // The value is a simple class name joined to "eldevan."; a matching exception with a
        // String constructor is thrown with message "simulated " + name, and a missing class or
        // constructor ends as IllegalArgumentException. A thrown failure skips the CALLS entry.
        String failure = getString("failure");
        if (failure != null) {
            try {
                throw (RuntimeException) Class.forName("eldevan." + failure)
                        .getConstructor(String.class).newInstance("simulated " + failure);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        CALLS.add("testConnection");
    }

    @Override
    public Schema discoverSchema() {
        Schema schema = new Schema();
        schema.setObjectType(getObjectType());
        schema.setNativeObjectType("user");
        schema.setIdentityAttribute("login");
        // Types are chosen per name: "password" is SECRET, "permissions" is PERMISSION, the rest
        // STRING; only "groups" is multi-valued, an entitlement and linked to object type "group".
        for (String name : Arrays.asList("login", "fullName", "email", "groups", "password", "permissions")) {
            Schema.Attribute att = new Schema.Attribute();
            att.setName(name);
            att.setType(name.equals("password") ? Schema.Type.SECRET
                    : name.equals("permissions") ? Schema.Type.PERMISSION : Schema.Type.STRING);
            att.setMulti(name.equals("groups"));
            if (name.equals("groups")) {
                att.setObjectType("group");
                att.setEntitlement(true);
                att.setDescription("Group memberships");
            }
            schema.addAttribute(att);
        }
        return schema;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Reading
    //
    ////////////////////////////////////////////////////////////////////////

    @Override
    public Map<String, Object> read(String id) {
        // Unlike the mutating methods, an unknown id does not throw here.
        return copy(ACCOUNTS.get(id));
    }

    /**
     * All accounts through the filter; the number read is kept as the delta aggregation state.
     */
    @Override
    public Iterator<Map<String, Object>> iterate(Filter filter) {
        // Copies are taken before filtering so neither the filter nor the caller can alter the
        // store.
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> acct : ACCOUNTS.values()) {
            all.add(copy(acct));
        }
        Map<String, Object> state = new HashMap<>();
        // Counts every account before the filter, e.g. 3 right after reset even when the filter
        // matches one.
        state.put("read", all.size());
        setDeltaAggregationState(state);
        return new FilteredIterator(all.iterator(), filter);
    }

    /**
     * One partition per login initial range: a-b, then c-z.
     */
    @Override
    public List<Partition> getIteratorPartitions(int suggested, Filter filter, Map<String, Object> params) {
        List<Partition> partitions = new ArrayList<>();
        // suggested, filter and params are ignored; the result always holds these two partitions
        // with inclusive bounds.
        for (String[] range : new String[][] { { "a", "b" }, { "c", "z" } }) {
            Partition p = new Partition();
            p.setName(range[0] + "-" + range[1]);
            p.setObjectType(getObjectType());
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("from", range[0]);
            attrs.put("to", range[1]);
            p.setAttributes(attrs);
            partitions.add(p);
        }
        return partitions;
    }

    @Override
    public Iterator<Map<String, Object>> iterate(Partition partition) {
        String from = (String) partition.getAttributes().get("from");
        String to = (String) partition.getAttributes().get("to");
        List<Map<String, Object>> part = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : ACCOUNTS.entrySet()) {
            // Compares only the first character as a string, so lowercase initials land in exactly
            // one range, while uppercase letters and digits sort before "a" and land in none; an
            // empty login would make substring throw.
            String initial = e.getKey().substring(0, 1);
            if (initial.compareTo(from) >= 0 && initial.compareTo(to) <= 0) {
                part.add(copy(e.getValue()));
            }
        }
        return part.iterator();
    }

    @Override
    public Map<String, Object> authenticate(String username, String password) {
        // Unknown users throw ObjectNotFoundException before any password check, and a wrong
        // password is reported before an expired one.
        Map<String, Object> acct = existing(username);
        if (!password.equals(PASSWORDS.get(username))) {
            throw new AuthenticationFailedException("Wrong password for " + username);
        }
        if (EXPIRED.contains(username)) {
            throw new ExpiredPasswordException(username);
        }
        return copy(acct);
    }

    @Override
    public Result checkStatus(String id) {
        // Any id starting with "bad" simulates an outage; otherwise the result is Committed with
        // the id echoed as token.
        if (id.startsWith("bad")) {
            throw new ConnectionFailedException("status service down");
        }
        Result result = new Result(Result.Status.Committed);
        result.setToken(id);
        return result;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Provisioning
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * The login is the requested id in lower case; the account comes back on the result.
     */
    @Override
    public Result create(String id, List<Item> items) {
        // E.g. id "NewUser" stores login "newuser", while the CALLS line keeps "NewUser"; an
        // existing account with that login is overwritten.
        String login = id.toLowerCase();
        Map<String, Object> acct = new LinkedHashMap<>();
        acct.put("login", login);
        for (Item item : items) {
            // The password item is kept out of the account map, so it is absent from both the
            // returned object and the key list in CALLS.
            if (item.getName().equals("*password*")) {
                PASSWORDS.put(login, item.getString());
            } else {
                acct.put(item.getName(), item.getValue());
            }
        }
        ACCOUNTS.put(login, acct);
        CALLS.add("create " + id + " " + acct.keySet());
        Result result = new Result(Result.Status.Committed);
        result.setObject(copy(acct));
        return result;
    }

    /**
     * Applies the items, hands each item's previous value back in its "previous" argument and
     * keeps the last updated login as connector state.
     */
    @Override
    public Result update(String id, List<Item> items) {
        // An unknown id throws before any item is applied, so nothing is half-updated.
        Map<String, Object> acct = existing(id);
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            // Read before the change so the item can report the value it replaced; null when the
            // attribute was absent.
            Object previous = acct.get(item.getName());
            switch (item.getOperation()) {
            case Remove:
                acct.remove(item.getName());
                break;
            case Add:
                // E.g. groups [staff] with Add "ops" becomes [staff, ops]; duplicates are kept,
                // and the new list replaces the stored one rather than changing it in place.
                List<Object> values = new ArrayList<>(AbstractConnector.getAsList(previous));
                values.addAll(AbstractConnector.getAsList(item.getValue()));
                acct.put(item.getName(), values);
                break;
            // Every other operation is treated as a plain overwrite.
            default:
                acct.put(item.getName(), item.getValue());
            }
            // An existing argument map is reused, so "previous" is written into the caller's own
            // map, replacing any earlier "previous" entry.
            Map<String, Object> args = item.getArguments() != null ? item.getArguments() : new HashMap<>();
            args.put("previous", previous);
            item.setArguments(args);
            names.add(item.getName());
        }
        CALLS.add("update " + id + " " + names);
        // The state is saved on every update, so the last updated login persists beyond this
        // instance.
        setConnectorState("lastUpdated", id);
        saveConnectorState();
        // Unlike the other provisioning methods, no status is given; the result carries only the
        // message "updated " + id.
        Result result = new Result();
        result.add("updated " + id);
        return result;
    }

    @Override
    public Result delete(String id, Map<String, Object> options) {
        // Checked first so deleting an unknown id throws instead of silently doing nothing.
        existing(id);
        ACCOUNTS.remove(id);
        CALLS.add("delete " + id);
        return new Result(Result.Status.Committed);
    }

    @Override
    public Result enable(String id, Map<String, Object> options) {
        // Only the stored flag changes; read and iterate show it through their copies.
        existing(id).put("*disabled*", false);
        return new Result(Result.Status.Committed);
    }

    @Override
    public Result disable(String id, Map<String, Object> options) {
        existing(id).put("*disabled*", true);
        return new Result(Result.Status.Committed);
    }

    @Override
    public Result unlock(String id, Map<String, Object> options) {
        existing(id).put("*locked*", false);
        return new Result(Result.Status.Committed);
    }

    /**
     * Changes the password when the current password, if one is given, is right.
     */
    @Override
    public Result setPassword(String id, String newPassword, String currentPassword, Date expiration,
                              Map<String, Object> options) {
        existing(id);
        Result result = new Result(Result.Status.Committed);
        // A null current password skips the check; a wrong one fails the result and leaves the
        // password unchanged, e.g. after reset only login + "-pw" passes. expiration and options
        // are ignored and EXPIRED is not touched.
        if (currentPassword != null && !currentPassword.equals(PASSWORDS.get(id))) {
            result.fail("current password does not match");
        } else {
            PASSWORDS.put(id, newPassword);
        }
        return result;
    }
}
