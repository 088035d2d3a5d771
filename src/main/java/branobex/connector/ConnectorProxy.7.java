package branobex.connector;

import connector.common.Util;
import connector.common.logging.ConnectorLogger;
import connector.common.statisticscollector.StatisticsCollector;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import branobex.object.Filter;
import branobex.object.ResourceObject;
import branobex.object.Rule;
import branobex.search.MapMatcher;
import branobex.search.ResourceObjectMatcher;
import branobex.tools.CloseableIterator;
import branobex.tools.GeneralException;

public class ConnectorProxy extends CollectorServices 
    implements Connector {
	
  private static ConnectorLogger logger;
	
    /**
     * The connector we're proxying.
     */
    private Connector _connector;

    private class CustomizingIterator implements CloseableIterator<ResourceObject> {

        Rule _rule;
        Filter _filter;
        ResourceObjectMatcher _matcher;
        ResourceObject _peeked;
        /**
         * One state map is shared by every customization rule call during this iteration, so the
         * rule can carry values from one object to the next.
         */
        Map<String, Object> _state;
        private CloseableIterator<ResourceObject> _it;
        private int _processed;
        private Date _blockStart;

        public CustomizingIterator(CloseableIterator<ResourceObject> it, Rule customizationRule, Filter filter) {
            _it = it;
            _filter = filter;
            _rule = customizationRule;
            _filter = filter;
            _processed = 0;

            if (_filter != null) {
                _matcher = new ResourceObjectMatcher(_filter);

            } else {
                _matcher = null;
            }
            _peeked = null;
            _blockStart = new Date();
            _state = new HashMap<>();
        }

        protected ResourceObject peek() {
            try {
                // The connector environment is set up and then cleared in finally around every
                // peek, so the rule and name mapping run inside it even when an exception is
                // thrown.
                prepareConnectorEnv();
                // Each pass pulls one source object, so objects that are filtered out are consumed
                // here and never reach the caller. The loop stops once an object is cached in
                // _peeked.
                while (_peeked == null && _it.hasNext()) {
                    ResourceObject current = _it.next();
                    ResourceObject customized = runCustomizationRule(_rule, current, _state);
                    mapNamesOut(customized);
                    if (_matcher != null) {
                        // objects matching the filter are skipped
                        if (!matches(customized, _filter)) {
                            _peeked = customized;
                        } else {
                            logger.debug(() -> new StringBuilder("Filtering object [").append(customized.getIdentity())
                            .append("] applied filter [").append(_filter.toString()).append("]").toString());
                        }
                    } else {
                        _peeked = customized;
                    }
                }
            } catch (ConnectorException e) {
                // Iterator methods cannot throw checked exceptions, so ConnectorException is
                // wrapped in an unchecked exception.
                throw new RuntimeException(e);
            } finally {
                clearConnectorEnv();
            }

            return _peeked;
        }

        public boolean hasNext() {
            // Repeated calls without next() return the cached object and do not advance the
            // source.
            ResourceObject next = peek();
            if (next != null) {
                return true;
            }
            return false;
        }

        public ResourceObject next() {
            ResourceObject next = peek();
            // Clearing the cache before the null check makes the following peek fetch a fresh
            // object.
            _peeked = null;

            if (next == null) {
                throw new NoSuchElementException("No more matching elements");
            }
            logProgress();

            return next;
        }

        private boolean matches(ResourceObject ro, Filter filter) throws ConnectorException {
            try {
                return _matcher.matches(ro);
            } catch (GeneralException e) {
                throw new ConnectorException(e);
            }
        }

        protected void logProgress() {
            // Progress is logged on every 1000th object returned, for example the 1000th and
            // 2000th. Each message gives the time since the previous one because _blockStart is
            // reset.
            if (++_processed % 1000 == 0) {
                try {
                    String str =new StringBuilder("[").append(_connector.getClass().getName()).append("] ")
                    .append("Processed [").append(_processed).append("] in ")
                    .append(Util.computeDifference(_blockStart, new Date())).toString();
                    logger.info(() -> str);
                    _blockStart = new Date();
                } catch (Exception e) {
                    logger.error(() -> "Exception in logging Progress",e);
                }
            }
        }

        public void close() {
            try {
                prepareConnectorEnv();
                // Aggregation statistics are printed on close, inside the connector environment.
                if (_connector != null && _connector.getStatisticsCollector() != null) {
                    _connector.getStatisticsCollector().print(StatisticsCollector.Statistics.AGGREGATION);
                }
                // Setting _it to null makes a second close() skip closing the source again.
                if (_it != null) {
                    _it.close();
                    _it = null;
                }
                _peeked = null;
            } finally {
                clearConnectorEnv();
            }
        }

    }

    /**
     * Passes on only the objects whose attribute map matches the filter, with no customization or
     * name mapping.
     */
    private static class FilteringIterator implements CloseableIterator<ResourceObject> {

        private CloseableIterator<ResourceObject> it;
        private Filter filter;
        private ResourceObject peeked;

        public FilteringIterator(CloseableIterator<ResourceObject> it, Filter filter) {
            this.it = it;
            this.filter = filter;
        }

        public void close() {
            this.it.close();
            this.peeked = null;
        }

        public boolean hasNext() {
            if (peek() != null) {
                return true;
            }
            return false;
        }

        public ResourceObject next() {
            ResourceObject next = peek();
            this.peeked = null;
            if (next == null) {
                throw new NoSuchElementException("No more matching elements");
            }
            return next;
        }

        protected ResourceObject peek() {
            try {
                // Non-matching objects are consumed and dropped while the loop searches for the
                // next match.
                while (this.peeked == null && it.hasNext()) {
                    ResourceObject current = (ResourceObject) it.next();
                    if (matches(current, this.filter)) {
                        this.peeked = current;
                    }
                }
            } catch (ConnectorException e) {
                throw new RuntimeException(e);
            }
            return this.peeked;
        }

        private boolean matches(ResourceObject ro, Filter filter) throws ConnectorException {
            try {
                // A new MapMatcher is built for every object checked.
                MapMatcher matcher = new MapMatcher(filter);
                return matcher.matches(ro.getAttributes());
            } catch (GeneralException e) {
                throw new ConnectorException(e);
            }
        }
    }

}
