package branobex.tools;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Stand-in for the host's RFC4180LineParser: splits one delimited line as RFC 4180 describes,
 * handing the work on to commons-csv. Carries only what this project calls.
 */
public class RFC4180LineParser {

    private final char delimiter;
    private boolean trimValues;

    public RFC4180LineParser(char delimiter) {
        this.delimiter = delimiter;
    }

    /** When true, blanks around each value (also around a quoted value) are removed. */
    public void setTrimValues(boolean trimValues) {
        this.trimValues = trimValues;
    }

    /**
     * The values of the first record in the line, an empty list for an empty line, null for null.
     *
     * @throws GeneralException when the line is not valid RFC 4180, e.g. an unclosed quote
     */
    public ArrayList<String> parseLine(String line) throws GeneralException {
        if (line == null) {
            return null;
        }
        CSVFormat format = CSVFormat.RFC4180.builder()
                .setDelimiter(delimiter)
                .setIgnoreSurroundingSpaces(trimValues)
                .setTrim(trimValues)
                .get();
        ArrayList<String> values = new ArrayList<>();
        try (CSVParser parser = CSVParser.parse(new StringReader(line), format)) {
            Iterator<CSVRecord> records = parser.iterator();
            if (records.hasNext()) {
                for (String value : records.next()) {
                    values.add(value);
                }
            }
        } catch (IOException | UncheckedIOException | IllegalStateException e) {
            throw new GeneralException("Unable to parse line [" + line + "]: " + e.getMessage(), e);
        }
        return values;
    }
}
