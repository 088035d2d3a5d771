package example;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

import eldevan.AbstractConnector;
import eldevan.AuthenticationFailedException;
import eldevan.ConnectionFailedException;
import eldevan.ConnectorException;
import eldevan.ExpiredPasswordException;
import eldevan.Filter;
import eldevan.FilteredIterator;
import eldevan.InvalidRequestException;
import eldevan.Item;
import eldevan.ObjectAlreadyExistsException;
import eldevan.ObjectNotFoundException;
import eldevan.Partition;
import eldevan.Result;
import eldevan.Schema;

/**
 * An eldevan connector over a CSV file of accounts. The header names the
 * attributes and each row is one account; the path comes from the
 * application attribute "file". The columns "password", "disabled", "locked"
 * and "expired" hold the account's state: the password is never returned,
 * disabled and locked are returned as *disabled* and *locked*, and a row whose
 * "expired" is true fails authentication with an expired password. Every
 * change is written back to the file at once.
 */
public class CsvConnector extends AbstractConnector {

    //////////////////////////////////////////////////////////////////////
    //
    // Constants
    //
    //////////////////////////////////////////////////////////////////////

    /** The application attribute holding the path of the CSV file. */
    public static final String CONFIG_FILE = "file";

    public static final String COL_PASSWORD = "password";
    public static final String COL_DISABLED = "disabled";
    public static final String COL_LOCKED = "locked";
    public static final String COL_EXPIRED = "expired";

    /** The partition attribute holding the first letter of the ids in it. */
    public static final String PARTITION_PREFIX = "prefix";

    //////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    //////////////////////////////////////////////////////////////////////

    private List<String> header;
    private List<Map<String, String>> rows;

    //////////////////////////////////////////////////////////////////////
    //
    // Capabilities and connection
    //
    //////////////////////////////////////////////////////////////////////

    @Override
    public List<Feature> getSupportedFeatures(String objectType) {
        return new ArrayList<Feature>(Arrays.asList(Feature.GET, Feature.ITERATE, Feature.CREATE,
                Feature.UPDATE, Feature.DELETE, Feature.ENABLE, Feature.UNLOCK,
                Feature.SET_PASSWORD, Feature.AUTHENTICATE, Feature.DISCOVER_SCHEMA));
    }

    /**
     * Reads the file.
     *
     * @throws ConnectionFailedException when the file does not exist
     */
    @Override
    public void testConnection() throws ConnectorException {
        load();
    }

    /**
     * Tests the connection and adds the file and its number of accounts to the options.
     */
    @Override
    public Map doHealthCheck(Map<String, Object> options) throws ConnectorException {
        load();
        Map<String, Object> health = (options != null) ? options : new HashMap<String, Object>();
        health.put(CONFIG_FILE, getFile().toString());
        health.put("accounts", rows.size());
        return health;
    }

    /**
     * A string attribute for each column of the header but the password,
     * disabled and locked columns; the identity is the schema's identity
     * attribute, or the first column when the application has no schema.
     */
    @Override
    public Schema discoverSchema() throws ConnectorException {
        load();
        Schema discovered = new Schema();
        discovered.setObjectType(getObjectType());
        discovered.setNativeObjectType(getObjectType());
        discovered.setIdentityAttribute(getSchema() != null ? getIdentityAttribute() : header.get(0));
        for (String column : header) {
            if (!COL_PASSWORD.equals(column) && !COL_DISABLED.equals(column)
                    && !COL_LOCKED.equals(column)) {
                Schema.Attribute att = new Schema.Attribute();
                att.setName(column);
                att.setType(Schema.Type.STRING);
                discovered.addAttribute(att);
            }
        }
        return discovered;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Reading
    //
    //////////////////////////////////////////////////////////////////////

    @Override
    public Map<String, Object> read(String id) throws ConnectorException {
        load();
        return toObject(findRow(id));
    }

    @Override
    public Iterator<Map<String, Object>> iterate(Filter filter) throws ConnectorException {
        load();
        List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();
        for (Map<String, String> row : rows) {
            objects.add(toObject(row));
        }
        return new FilteredIterator(objects.iterator(), filter);
    }

    /**
     * One partition for each first letter of the ids, in order; the suggested
     * count is not used.
     */
    @Override
    public List<Partition> getIteratorPartitions(int suggestedPartitionCount, Filter filter,
                                                 Map<String, Object> ops) throws ConnectorException {
        load();
        Map<String, Integer> sizes = new TreeMap<String, Integer>();
        for (Map<String, String> row : rows) {
            sizes.merge(prefixOf(row.get(getIdentityAttribute())), 1, Integer::sum);
        }
        List<Partition> partitions = new ArrayList<Partition>();
        for (Map.Entry<String, Integer> entry : sizes.entrySet()) {
            Partition partition = new Partition();
            partition.setName(getObjectType() + " " + entry.getKey());
            partition.setObjectType(getObjectType());
            partition.setSize(entry.getValue());
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put(PARTITION_PREFIX, entry.getKey());
            partition.setAttributes(attributes);
            partitions.add(partition);
        }
        return partitions;
    }

    @Override
    public Iterator<Map<String, Object>> iterate(Partition partition) throws ConnectorException {
        load();
        Object prefix = partition.getAttributes().get(PARTITION_PREFIX);
        List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();
        for (Map<String, String> row : rows) {
            if (prefixOf(row.get(getIdentityAttribute())).equals(prefix)) {
                objects.add(toObject(row));
            }
        }
        return objects.iterator();
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Provisioning
    //
    //////////////////////////////////////////////////////////////////////

    @Override
    public Result create(String id, List<Item> items) throws ConnectorException {
        load();
        if (id == null) {
            id = (String) itemsToMap(items).get(getIdentityAttribute());
        }
        if (id == null) {
            throw new InvalidRequestException("No id given for the new account.");
        }
        if (getRow(id) != null) {
            throw new ObjectAlreadyExistsException(id);
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (String column : header) {
            row.put(column, "");
        }
        row.put(getIdentityAttribute(), id);
        row.put(COL_DISABLED, "false");
        row.put(COL_LOCKED, "false");
        row.put(COL_EXPIRED, "false");
        Item password = Item.remove(items, ATT_PASSWORD);
        if (password != null) {
            row.put(COL_PASSWORD, password.getString());
        }
        apply(row, items);
        rows.add(row);
        save();
        Result result = new Result(Result.Status.Committed);
        result.setObject(toObject(row));
        return result;
    }

    /**
     * Sets the attributes and returns no result, so the plan then applies the
     * request's password, disable and unlock items.
     */
    @Override
    public Result update(String id, List<Item> items) throws ConnectorException {
        load();
        apply(findRow(id), items);
        save();
        return null;
    }

    @Override
    public Result delete(String id, Map<String, Object> options) throws ConnectorException {
        load();
        rows.remove(findRow(id));
        save();
        return new Result(Result.Status.Committed);
    }

    @Override
    public Result enable(String id, Map<String, Object> options) throws ConnectorException {
        return setColumn(id, COL_DISABLED, "false");
    }

    @Override
    public Result disable(String id, Map<String, Object> options) throws ConnectorException {
        return setColumn(id, COL_DISABLED, "true");
    }

    @Override
    public Result unlock(String id, Map<String, Object> options) throws ConnectorException {
        return setColumn(id, COL_LOCKED, "false");
    }

    /**
     * Sets the password; the account's password is no longer expired.
     */
    @Override
    public Result setPassword(String id, String newPassword, String currentPassword, Date expiration,
                              Map<String, Object> options) throws ConnectorException {
        load();
        Map<String, String> row = findRow(id);
        row.put(COL_PASSWORD, newPassword);
        row.put(COL_EXPIRED, "false");
        save();
        return new Result(Result.Status.Committed);
    }

    /**
     * Changes take effect at once, so an account in the file is committed;
     * the message gives its state.
     */
    @Override
    public Result checkStatus(String id) throws ConnectorException {
        load();
        Map<String, String> row = findRow(id);
        Result result = new Result(Result.Status.Committed);
        result.add((isTrue(row, COL_DISABLED) ? "disabled" : "enabled")
                + (isTrue(row, COL_LOCKED) ? ", locked" : "")
                + (isTrue(row, COL_EXPIRED) ? ", password expired" : ""));
        result.setToken(id);
        return result;
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Authentication
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * @throws ObjectNotFoundException for an unknown id
     * @throws AuthenticationFailedException for a wrong password
     * @throws ExpiredPasswordException for the right password of an expired row
     */
    @Override
    public Map<String, Object> authenticate(String username, String password) throws ConnectorException {
        load();
        Map<String, String> row = findRow(username);
        if (password == null || !password.equals(row.get(COL_PASSWORD))) {
            throw new AuthenticationFailedException("Wrong password for '" + username + "'.");
        }
        if (isTrue(row, COL_EXPIRED)) {
            throw new ExpiredPasswordException(username);
        }
        return toObject(row);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // The file
    //
    //////////////////////////////////////////////////////////////////////

    private Path getFile() {
        return Paths.get(getRequiredString(CONFIG_FILE));
    }

    /**
     * Reads the header and the rows.
     *
     * @throws ConnectionFailedException when the file does not exist or cannot be read
     */
    private void load() throws ConnectorException {
        Path file = getFile();
        if (!Files.isRegularFile(file)) {
            throw new ConnectionFailedException("CSV file not found: " + file);
        }
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8);
             CSVParser parser = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true)
                     .get().parse(in)) {
            header = parser.getHeaderNames();
            rows = new ArrayList<Map<String, String>>();
            for (CSVRecord record : parser) {
                rows.add(new LinkedHashMap<String, String>(record.toMap()));
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new ConnectionFailedException("Unable to read " + file + ": " + e.getMessage(), e);
        }
    }

    /**
     * Writes the header and the rows back to the file.
     */
    private void save() throws ConnectorException {
        Path file = getFile();
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8);
             CSVPrinter printer = new CSVPrinter(out, CSVFormat.DEFAULT.builder()
                     .setHeader(header.toArray(new String[0])).get())) {
            for (Map<String, String> row : rows) {
                List<String> values = new ArrayList<String>();
                for (String column : header) {
                    values.add(row.get(column));
                }
                printer.printRecord(values);
            }
        } catch (IOException e) {
            throw new ConnectorException("Unable to write " + file + ": " + e.getMessage(), e);
        }
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Rows
    //
    //////////////////////////////////////////////////////////////////////

    private Map<String, String> getRow(String id) {
        for (Map<String, String> row : rows) {
            if (row.get(getIdentityAttribute()).equals(id)) {
                return row;
            }
        }
        return null;
    }

    private Map<String, String> findRow(String id) throws ObjectNotFoundException {
        Map<String, String> row = getRow(id);
        if (row == null) {
            throw new ObjectNotFoundException(id);
        }
        return row;
    }

    private Result setColumn(String id, String column, String value) throws ConnectorException {
        load();
        findRow(id).put(column, value);
        save();
        return new Result(Result.Status.Committed);
    }

    /**
     * Sets (or, for Remove, clears) the item's column; an item naming no
     * column of the header is refused.
     */
    private void apply(Map<String, String> row, List<Item> items) throws InvalidRequestException {
        if (items != null) {
            for (Item item : items) {
                if (!header.contains(item.getName())) {
                    throw new InvalidRequestException("Unknown attribute '" + item.getName()
                            + "', the file has " + header + ".");
                }
                String value = item.getString();
                row.put(item.getName(),
                        (item.getOperation() == Item.Operation.Remove || value == null) ? "" : value);
            }
        }
    }

    /**
     * The row as an account: all columns but the password, with disabled and
     * locked as booleans under *disabled* and *locked*.
     */
    private Map<String, Object> toObject(Map<String, String> row) {
        Map<String, Object> obj = new HashMap<String, Object>();
        for (Map.Entry<String, String> entry : row.entrySet()) {
            String column = entry.getKey();
            if (COL_DISABLED.equals(column)) {
                obj.put(ATT_DISABLED, isTrue(row, column));
            } else if (COL_LOCKED.equals(column)) {
                obj.put(ATT_LOCKED, isTrue(row, column));
            } else if (!COL_PASSWORD.equals(column)) {
                obj.put(column, entry.getValue());
            }
        }
        return obj;
    }

    private static boolean isTrue(Map<String, String> row, String column) {
        return Boolean.parseBoolean(row.get(column));
    }

    private static String prefixOf(String id) {
        return id.isEmpty() ? "" : id.substring(0, 1).toLowerCase();
    }
}
