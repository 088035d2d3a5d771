/*
 * Holds one permission as a target string, a rights string and an optional annotation, and
 * converts rights between a comma separated string and a List of individual rights. Only the
 * String form of rights is stored: setRights(List) converts through listToCsv, and getRightsList
 * parses through csvToList on every call. The constructor and each accessor and utility method
 * follow the same tracing pattern. Each builds a JoinPoint from a static part prepared once at
 * class load, reports entry, then reports exit with the result, or reports the throwable before
 * rethrowing it. The static initializer fills every static part and the shared
 * ConnectorTracingAspect instance that this pattern uses.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A class that represents a permission. This is a smallish class which has a
 * target and rights as a list or CSV.
 */
public class Permission {

	//////////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	//////////////////////////////////////////////////////////////////////

	/**
	 * The target of the permission.
	 */
	private String target;	

	/**
	 * The rights of the permission as a comma separated list.
	 */
	String rights;

	/**
	 * Optional human readable annotation for this permission.
	 */
	String annotation;   


	//////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	//////////////////////////////////////////////////////////////////////

	/**
	 * Construct a Permission with no target or rights.
	 */
	public Permission() {
		// There is no work between entry and exit, so target, rights and annotation all start
		// null. The instance is passed as both the executing object and the target of the join
		// point.
		JoinPoint jp = Factory.makeJP(ctorJp, this, this);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(jp);
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(jp);
		} catch (Throwable t) {
			// Catching Throwable also reports failures thrown by traceConstructorEntry or
			// traceConstructorExit themselves, and the rethrow passes the same object on
			// unchanged. Because the try body throws no checked exception, the rethrow needs no
			// throws clause.
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(jp, t);
			throw t;
		}
	}

	
	//////////////////////////////////////////////////////////////////////
	//
	// Accessors
	//
	//////////////////////////////////////////////////////////////////////
	
	/**
	 * Returns the target of the permission. The target may be <code>null</code>.
	 */
	public String getTarget() {
		JoinPoint jp = Factory.makeJP(getTargetJp, this, this);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			// The field is read into a local so that the same reference is both reported to
			// traceMethodExit and returned.
			String result = target;
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, result);
			return result;
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}
	public void setTarget(String target) {
		// The new value is given as the join point argument so the trace records what was
		// assigned; exit reports null because the method returns void.
		JoinPoint jp = Factory.makeJP(setTargetJp, this, this, target);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			this.target = target;
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}

	/**
	 * The rights of the permission as a comma separated list. The rights
	 * may be <code>null</code>.
	 */
	public String getRights() {
		JoinPoint jp = Factory.makeJP(getRightsJp, this, this);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			String result = rights;
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, result);
			return result;
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}
	public void setRights(String rights) {
		JoinPoint jp = Factory.makeJP(setRightsJp, this, this, rights);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			// Any string is stored as is, including null or an empty string. No parsing happens
			// until getRightsList is called.
			this.rights = rights;
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}

	/**
	 * An optional human readable annotation for this permission.
	 */
	public String getAnnotation() {
		JoinPoint jp = Factory.makeJP(getAnnotationJp, this, this);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			String result = annotation;
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, result);
			return result;
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}
	public void setAnnotation(String annotation) {
		JoinPoint jp = Factory.makeJP(setAnnotationJp, this, this, annotation);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			this.annotation = annotation;
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}

	/**
	 * The rights of the permission as a List. Use the <code>getRights()</code>
	 * method for the rights as a CSV. 
	 */
	public List<String> getRightsList() {   
		JoinPoint jp = Factory.makeJP(getRightsListJp, this, this);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			List<String> rightsList = null;
			// A null rights field yields null rather than an empty list, although csvToList itself
			// would turn null into an empty list, so callers must check for null. A non-null
			// string is parsed afresh on each call, so changing the returned list never alters
			// rights.
			if ( rights != null )
				rightsList = csvToList(rights);
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, rightsList);
			return rightsList;
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}
	public void setRights(List<String> rights) {
		JoinPoint jp = Factory.makeJP(setRightsListJp, this, this, rights);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);
			// Going through the traced setRights(String) produces a nested entry and exit pair
			// inside this one. A null list stores null. An empty list, or one holding only null or
			// empty elements, stores an empty string, so getRightsList then returns an empty list
			// rather than null.
			setRights(listToCsv(rights));
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, null);
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}
	
	//////////////////////////////////////////////////////////////////////
	//
	// Utility methods
	//
	//////////////////////////////////////////////////////////////////////

	/** 
	 * Parse the rights into individual rights.
	 *
	 * @param s The String to parse for rights.
	 *
	 * @return A list of rights represented in the String.
	 */
	static public List<String> csvToList(String s) {
		// Because the method is static, both the executing object and the target given to the join
		// point are null.
		JoinPoint jp = Factory.makeJP(csvToListJp, null, null, s);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);

			List<String> list = new ArrayList<String>();

			// A null string gives an empty list, never null.
			if ( s != null ) {
				// StringTokenizer already skips the empty runs between consecutive commas, and
				// trimming plus the length check below also drop tokens made only of whitespace.
				// For example, " read, ,write ,," yields [read, write].
				StringTokenizer tkr = new StringTokenizer(s,",");
				while ( tkr.hasMoreElements() ) {
					String tok = tkr.nextToken().trim();
					if ( tok.length() > 0 )
						list.add(tok);
				}
			}
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, list);
			return list;
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}

	/**
	 * Convert a list to a CSV string.
	 *
	 * @param list The list of strings to convert.
	 *
	 * @return The CSV string representation of the list.
	 */
	public static String listToCsv(List<String> list) {
		JoinPoint jp = Factory.makeJP(listToCsvJp, null, null, list);
		try {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodEntry(jp);

			String csv = null;

			// A null list yields null, while an empty list yields an empty string.
			if ( list != null ) {
				StringBuffer sb = new StringBuffer();
				// i walks every element while k counts only the elements written. This puts the
				// separator before each kept element except the first, even when earlier elements
				// were skipped; for example, [null, "read", "", "write"] gives "read, write".
				for ( int i = 0, k = 0; i < list.size(); i++ ) {
					Object o = list.get(i);
					// Elements are read as Object and converted with toString, and null or empty
					// results are skipped. They are not trimmed, so " x " keeps its spaces here,
					// though csvToList trims it when the string is read back.
					String s = ( o != null ) ? o.toString() : null;
					if ( ( s != null ) && ( s.length() > 0 ) ) {
						if ( k > 0 ) sb.append(", ");
						sb.append(s);
						k++;
					}
				}
				// With no kept elements the buffer is empty, so a non-null list always produces a
				// string, possibly the empty one.
				csv = sb.toString();
			}
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodExit(jp, csv);
			return csv;
		} catch (Throwable t) {
			ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceMethodThrow(jp, t);
			throw t;
		}
	}

	////////////////////////////////////////////////////////////////////////
	// AspectJ
	// Load the ConnectorTracingAspect here to control the logging.
	////////////////////////////////////////////////////////////////////////

	/**
	 * Aspect instance
	 */
	private static transient ConnectorTracingAspect aspectInstance;
	/**
	 * There is one static part per traced member, each filled by initJoinPoints during class
	 * initialization. initJp describes the static initializer itself and is handed to initLogger.
	 */
	private static JoinPoint.StaticPart ctorJp;
	private static JoinPoint.StaticPart getTargetJp;
	private static JoinPoint.StaticPart setTargetJp;
	private static JoinPoint.StaticPart getRightsJp;
	private static JoinPoint.StaticPart setRightsJp;
	private static JoinPoint.StaticPart getAnnotationJp;
	private static JoinPoint.StaticPart setAnnotationJp;
	private static JoinPoint.StaticPart getRightsListJp;
	private static JoinPoint.StaticPart setRightsListJp;
	private static JoinPoint.StaticPart csvToListJp;
	private static JoinPoint.StaticPart listToCsvJp;
	private static JoinPoint.StaticPart initJp;

	static {
		// Order matters here: initJoinPoints must fill initJp before initLogger uses it, and
		// aspectInstance must be assigned before localAspectOf is called, since that method only
		// returns the field. None of these static fields has an initializer of its own, so nothing
		// later resets them.
		initJoinPoints();
		aspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.Permission");
		ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(initJp);
	}

	private static void initJoinPoints()
	{
		// Each static part pairs a join point kind with a signature built from a modifiers string,
		// the declaring type, parameter types, parameter names, exception types and the return
		// type, plus a source position. The order of these assignments does not matter as long as
		// all of them run before the first traced call.
		Factory factory = new Factory("Permission.java", Permission.class);

		ctorJp = factory.makeSJP("constructor-execution",
				factory.makeConstructorSig("1", "eldevan.Permission", "", "", ""), 60);

		getTargetJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTarget",
				"eldevan.Permission", "", "", "", "java.lang.String"), 74);

		listToCsvJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "listToCsv",
				"eldevan.Permission", "java.util.List", "list", "",
				"java.lang.String"), 156);

		initJp = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "eldevan.Permission"), 0);
		setTargetJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setTarget", "eldevan.Permission",
				"java.lang.String", "target", "",
				"void"), 78);
		getRightsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRights",
				"eldevan.Permission", "", "", "", "java.lang.String"), 85);
		setRightsJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setRights", "eldevan.Permission",
				"java.lang.String", "rights", "",
				"void"), 89);
		getAnnotationJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAnnotation",
				"eldevan.Permission", "", "", "", "java.lang.String"), 98);
		setAnnotationJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setAnnotation", "eldevan.Permission",
						"java.lang.String", "annotation", "",
						"void"), 102);
		getRightsListJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRightsList",
				"eldevan.Permission", "", "", "", "java.util.List"), 109);
		// The List overload of setRights gets its own static part under the same name but with a
		// java.util.List parameter, so traces of the two overloads can be told apart by signature.
		setRightsListJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setRights", "eldevan.Permission",
						"java.util.List", "rights", "",
						"void"), 116);
		csvToListJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "csvToList", "eldevan.Permission",
						"java.lang.String", "s", "",
						"java.util.List"), 137);
	}

	/**
	 * Returns the per-type tracing aspect instance; the AspectJ runtime
	 * looks this method up by name.
	 */
	public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf()
	{
		// Every traced member calls this for each event, so all Permission instances report
		// through the one aspect assigned in the static initializer.
		return aspectInstance;
	}

	////////////////////////////////////////////////////////////////////////
}
