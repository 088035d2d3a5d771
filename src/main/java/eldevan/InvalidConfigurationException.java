/*
 * Defines a ConnectorException subtype for configuration errors whose constructors mirror the
 * superclass overloads and report each construction to a per-class ConnectorTracingAspect. The
 * static initializer fills one static join-point part per constructor plus one for class
 * initialization. It then creates the aspect instance and hands it the class-initialization part
 * to set up its logger. Each constructor builds a runtime join point from its own static part, the
 * new instance and its arguments, reports entry and exit, and reports and rethrows anything thrown
 * while doing so.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import eldevan.tools.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InvalidConfigurationException extends ConnectorException 
{

	/**
	 * Kept at 1 so exceptions serialized by one build can be deserialized by another; a new value
	 * makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;

   /**
    * Shared by all instances and set once during class initialization; static fields are not
    * serialized, so transient changes nothing.
    */
   private static transient ConnectorTracingAspect tracingAspectInstance;

   /**
    * Returns the field as it stands, so it is null only before the static initializer has assigned
    * it, which no constructor can observe.
    */
   public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
       return InvalidConfigurationException.tracingAspectInstance;
   }

   public InvalidConfigurationException() {
      // Anything thrown by the superclass constructor leaves before the try below and is not
      // passed to traceConstructorThrow here.
      super();
      // Pairs the shared static part for this overload with the instance being built, used as both
      // this and target.
      JoinPoint point = Factory.makeJP(InvalidConfigurationException.constructionJoinPoint0, this, this);
      try {
         // Exit directly follows entry because the body has no other work after super.
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {
         // Reports the throwable before rethrowing it unchanged, so callers still receive the
         // original failure.
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }
      return;
   }


   
   public InvalidConfigurationException(final  String message) {
      super(message);
      JoinPoint point = Factory.makeJP(InvalidConfigurationException.constructionJoinPoint1, this, this, message);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidConfigurationException(final  Message message) {
      super(message);
      JoinPoint point = Factory.makeJP(InvalidConfigurationException.constructionJoinPoint2, this, this, message);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidConfigurationException(final  Throwable t) {
      super(t);
      JoinPoint point = Factory.makeJP(InvalidConfigurationException.constructionJoinPoint3, this, this, t);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidConfigurationException(final  String message, final  Throwable t) {
      super(message, t);
      JoinPoint point = Factory.makeJP(InvalidConfigurationException.constructionJoinPoint4, this, this, message, t);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidConfigurationException(final  Message message, final  Throwable cause) {
      super(message, cause);
      JoinPoint point = Factory.makeJP(InvalidConfigurationException.constructionJoinPoint5, this, this, message, cause);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidConfigurationException(final  String error, final  String suggestion, final  Throwable t) {
      super(error, suggestion, t);
      // The three-argument case needs an explicit Object array since Factory.makeJP offers
      // fixed-arity overloads for at most two arguments; element order follows the constructor's
      // parameters.
      JoinPoint point = Factory.makeJP(InvalidConfigurationException.constructionJoinPoint6, this, this, new Object[] { error, suggestion, t});

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }

  

   
   /**
    * Static parts 0 to 6 correspond to the constructors in declaration order; adding a constructor
    * needs a new field, an entry in initJoinPoints and a matching makeJP call.
    */
   private static JoinPoint.StaticPart constructionJoinPoint0;

   
   private static JoinPoint.StaticPart constructionJoinPoint1;

   
   private static JoinPoint.StaticPart constructionJoinPoint2;

   
   private static JoinPoint.StaticPart constructionJoinPoint3;

   
   private static JoinPoint.StaticPart constructionJoinPoint4;

   
   private static JoinPoint.StaticPart constructionJoinPoint5;

   
   private static JoinPoint.StaticPart constructionJoinPoint6;

   
   /**
    * Describes class initialization and is used only to initialize the aspect's logger.
    */
   private static JoinPoint.StaticPart staticJoinPoint;

   
   /**
    * Creates every static part once. Signature types and names are colon-separated in parameter
    * order, e.g. "eldevan.tools.Message:java.lang.Throwable" with "message:cause". Empty
    * strings stand for no parameters.
    */
   private static void initJoinPoints() {
      // Each static part made here reports this file name and this class as its location.
      Factory ajc$factory = new Factory("InvalidConfigurationException.java", InvalidConfigurationException.class);

      // The trailing int is the source line reported for the join point; the last empty string
      // means no declared exceptions, matching these constructors.
      constructionJoinPoint0 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidConfigurationException", "", "", ""), 31);

      constructionJoinPoint1 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidConfigurationException", "java.lang.String", "message", ""), 41);

      constructionJoinPoint2 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidConfigurationException", "eldevan.tools.Message", "message", ""), 51);

      constructionJoinPoint3 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidConfigurationException", "java.lang.Throwable", "t", ""), 63);

      constructionJoinPoint4 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidConfigurationException", "java.lang.String:java.lang.Throwable", "message:t", ""), 74);

      constructionJoinPoint5 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidConfigurationException", "eldevan.tools.Message:java.lang.Throwable", "message:cause", ""), 88);

      constructionJoinPoint6 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidConfigurationException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 113);

      // An initializer signature, not a constructor signature, because this part describes static
      // initialization.
      staticJoinPoint = ajc$factory.makeSJP("staticinitialization", ajc$factory.makeInitializerSig("8", "eldevan.InvalidConfigurationException"), 0);
   }

   
   // Join points must exist before the per-type aspect instance initializes its logger.
   static {
      // Must precede initLogger, which reads staticJoinPoint and would otherwise see null.
      initJoinPoints();
      // Keyed by the fully qualified class name, so each exception class gets its own aspect
      // instance.
      tracingAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.InvalidConfigurationException");
      // Works only because the line above has just assigned the field the accessor returns.
      ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(staticJoinPoint);
   }

}
