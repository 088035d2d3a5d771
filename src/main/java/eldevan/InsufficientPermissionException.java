/*
 * Defines a ConnectorException subtype for permission failures; its seven constructors pass their
 * arguments unchanged to the superclass constructor and then report the construction to a
 * ConnectorTracingAspect held in a static field. The static initializer builds one static
 * join-point description per constructor and one for class initialization. It then creates the
 * aspect instance and initializes its logger from the class-initialization part. Java completes
 * class initialization before any constructor runs, so every constructor finds these static fields
 * already set.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import eldevan.tools.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InsufficientPermissionException extends ConnectorException 
{

	/**
	 * Fixed at 1 so serialized instances stay readable after recompiling; changing it breaks
	 * deserialization of exceptions written earlier.
	 */
	private static final long serialVersionUID = 1L;

   /**
    * Assigned only in the static initializer; as a static field it is never part of a serialized
    * exception, so transient has no effect here.
    */
   private static transient ConnectorTracingAspect tracingAspectInstance;

   /**
    * Only reads the static field, so it would return null if reached before the static initializer
    * assigned it.
    */
   public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
       return InsufficientPermissionException.tracingAspectInstance;
   }

   public InsufficientPermissionException() {
      // Java requires the super call first, so a failure in the superclass constructor is thrown
      // before the try and never reaches traceConstructorThrow.
      super();
      // The new instance is passed as both the executing object and the target; this form carries
      // no arguments.
      JoinPoint point = Factory.makeJP(InsufficientPermissionException.constructionJoinPoint0, this, this);
      try {
         // Entry and exit are reported back to back because nothing else runs after super; if
         // either call throws, the catch reports it and rethrows the same throwable.
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {
         // If this call itself throws, its exception replaces the one being reported.
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }
      return;
   }


   
   public InsufficientPermissionException(final  String message) {
      super(message);
      JoinPoint point = Factory.makeJP(InsufficientPermissionException.constructionJoinPoint1, this, this, message);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InsufficientPermissionException(final  Message message) {
      super(message);
      JoinPoint point = Factory.makeJP(InsufficientPermissionException.constructionJoinPoint2, this, this, message);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InsufficientPermissionException(final  Throwable t) {
      super(t);
      JoinPoint point = Factory.makeJP(InsufficientPermissionException.constructionJoinPoint3, this, this, t);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InsufficientPermissionException(final  String message, final  Throwable t) {
      super(message, t);
      JoinPoint point = Factory.makeJP(InsufficientPermissionException.constructionJoinPoint4, this, this, message, t);
      
      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InsufficientPermissionException(final  Message message, final  Throwable cause) {
      super(message, cause);
      JoinPoint point = Factory.makeJP(InsufficientPermissionException.constructionJoinPoint5, this, this, message, cause);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InsufficientPermissionException(final  String error, final  String suggestion, final  Throwable t) {
      super(error, suggestion, t);
      // Three arguments go in an explicit Object array because Factory.makeJP has fixed-arity
      // forms for at most two; the order must match "error:suggestion:t" in
      // constructionJoinPoint6.
      JoinPoint point = Factory.makeJP(InsufficientPermissionException.constructionJoinPoint6, this, this, new Object[] { error, suggestion, t});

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
    * Static parts 0 to 6 belong to the constructors in declaration order; pairing the wrong one
    * would make the aspect report another overload's signature.
    */
   private static JoinPoint.StaticPart constructionJoinPoint0;

   
   private static JoinPoint.StaticPart constructionJoinPoint1;

   
   private static JoinPoint.StaticPart constructionJoinPoint2;

   
   private static JoinPoint.StaticPart constructionJoinPoint3;

   
   private static JoinPoint.StaticPart constructionJoinPoint4;

   
   private static JoinPoint.StaticPart constructionJoinPoint5;

   
   private static JoinPoint.StaticPart constructionJoinPoint6;

   
   private static JoinPoint.StaticPart staticJoinPoint;

   
   private static void initJoinPoints() {
      // Every static part made by this factory reports this file name and declaring class.
      Factory ajc$factory = new Factory("InsufficientPermissionException.java", InsufficientPermissionException.class);

      // Arguments are modifier flags, declaring type, parameter types, parameter names and
      // declared exceptions; the trailing int is the source line the join point reports.
      constructionJoinPoint0 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InsufficientPermissionException", "", "", ""), 27);

      constructionJoinPoint1 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InsufficientPermissionException", "java.lang.String", "message", ""), 36);

      constructionJoinPoint2 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InsufficientPermissionException", "eldevan.tools.Message", "message", ""), 46);

      constructionJoinPoint3 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InsufficientPermissionException", "java.lang.Throwable", "t", ""), 58);

      constructionJoinPoint4 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InsufficientPermissionException", "java.lang.String:java.lang.Throwable", "message:t", ""), 68);

      constructionJoinPoint5 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InsufficientPermissionException", "eldevan.tools.Message:java.lang.Throwable", "message:cause", ""), 82);

      constructionJoinPoint6 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InsufficientPermissionException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 106);

      // Uses an initializer signature because it describes the class's static initialization, not
      // a constructor.
      staticJoinPoint = ajc$factory.makeSJP("staticinitialization", ajc$factory.makeInitializerSig("8", "eldevan.InsufficientPermissionException"), 0);
   }

   
   // Join points must exist before the per-type aspect instance initializes its logger.
   static {
      // Runs first because initLogger below reads staticJoinPoint, which is null until this call
      // assigns it.
      initJoinPoints();
      // Keyed by this class's fully qualified name.
      tracingAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.InsufficientPermissionException");
      // Goes through the accessor, which returns a usable instance only because the line above
      // assigned the field.
      ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(staticJoinPoint);
   }

}
