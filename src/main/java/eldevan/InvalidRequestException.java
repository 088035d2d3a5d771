/*
 * Defines a ConnectorException subtype for rejected requests, with constructors that hand their
 * arguments to the superclass and then report construction to a ConnectorTracingAspect. Static
 * state is a serialization id, the aspect instance and one join-point static part for each
 * constructor and one for class initialization, all set in the static initializer. Because a class
 * is fully initialized before any of its constructors run, every constructor finds the aspect and
 * its static part ready. Anything thrown while tracing is reported through traceConstructorThrow
 * and rethrown.
 */
package eldevan;

import connector.common.logging.ConnectorTracingAspect;

import eldevan.tools.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InvalidRequestException extends ConnectorException 
{

	/**
	 * Fixed at 1 so serialized instances stay compatible across builds; changing it stops earlier
	 * serialized exceptions from deserializing.
	 */
	private static final long serialVersionUID = 1L;

   /**
    * Written once by the static initializer and read through the accessor below; transient has no
    * effect on a static field.
    */
   private static transient ConnectorTracingAspect tracingAspectInstance;

   /**
    * A plain read of the static field, null only until the static initializer runs.
    */
   public static ConnectorTracingAspect ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf() {
       return InvalidRequestException.tracingAspectInstance;
   }

   public InvalidRequestException() {
      // Java requires the super call first, so failures thrown by the superclass constructor are
      // outside this try and are not reported as constructor throws here.
      super();
      // The new instance serves as both this and target of the join point.
      JoinPoint point = Factory.makeJP(InvalidRequestException.constructionJoinPoint0, this, this);
      try {
         // Entry and exit follow each other because no work remains after the super call.
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {
         // The catch covers both tracing calls; it reports and then rethrows the same throwable.
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }
      return;
   }


   
   public InvalidRequestException(final  String message) {
      super(message);
      JoinPoint point = Factory.makeJP(InvalidRequestException.constructionJoinPoint1, this, this, message);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidRequestException(final  Message message) {
      super(message);
      JoinPoint point = Factory.makeJP(InvalidRequestException.constructionJoinPoint2, this, this, message);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidRequestException(final  Throwable t) {
      super(t);
      JoinPoint point = Factory.makeJP(InvalidRequestException.constructionJoinPoint3, this, this, t);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidRequestException(final  String message, final  Throwable t) {
      super(message, t);
      JoinPoint point = Factory.makeJP(InvalidRequestException.constructionJoinPoint4, this, this, message, t);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidRequestException(final  Message message, final  Throwable cause) {
      super(message, cause);
      JoinPoint point = Factory.makeJP(InvalidRequestException.constructionJoinPoint5, this, this, message, cause);

      try {
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorEntry(point);
         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorExit(point);
      } catch (Throwable throwable) {

         ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().traceConstructorThrow(point, throwable);
         throw throwable;
      }

      return;
   }


   
   public InvalidRequestException(final  String error, final  String suggestion, final  Throwable t) {
      super(error, suggestion, t);
      // Three constructor arguments require the Object array form of Factory.makeJP, whose
      // fixed-arity forms stop at two; keep the array order in line with "error:suggestion:t".
      JoinPoint point = Factory.makeJP(InvalidRequestException.constructionJoinPoint6, this, this, new Object[] { error, suggestion, t});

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
    * Static parts 0 to 6 match the constructors in declaration order and are shared by all
    * instances.
    */
   private static JoinPoint.StaticPart constructionJoinPoint0;

   
   private static JoinPoint.StaticPart constructionJoinPoint1;

   
   private static JoinPoint.StaticPart constructionJoinPoint2;

   
   private static JoinPoint.StaticPart constructionJoinPoint3;

   
   private static JoinPoint.StaticPart constructionJoinPoint4;

   
   private static JoinPoint.StaticPart constructionJoinPoint5;

   
   private static JoinPoint.StaticPart constructionJoinPoint6;

   
   /**
    * Used only to initialize the aspect's logger in the static initializer.
    */
   private static JoinPoint.StaticPart staticJoinPoint;

   
   private static void initJoinPoints() {
      // The factory stamps this file name and class on every static part it creates.
      Factory ajc$factory = new Factory("InvalidRequestException.java", InvalidRequestException.class);

      // The last int is the source line the join point reports; the final empty string lists no
      // declared exceptions.
      constructionJoinPoint0 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidRequestException", "", "", ""), 34);

      constructionJoinPoint1 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidRequestException", "java.lang.String", "message", ""), 43);

      constructionJoinPoint2 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidRequestException", "eldevan.tools.Message", "message", ""), 53);

      constructionJoinPoint3 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidRequestException", "java.lang.Throwable", "t", ""), 65);

      constructionJoinPoint4 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidRequestException", "java.lang.String:java.lang.Throwable", "message:t", ""), 75);

      constructionJoinPoint5 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidRequestException", "eldevan.tools.Message:java.lang.Throwable", "message:cause", ""), 89);

      constructionJoinPoint6 = ajc$factory.makeSJP("constructor-execution", ajc$factory.makeConstructorSig("1", "eldevan.InvalidRequestException", "java.lang.String:java.lang.String:java.lang.Throwable", "error:suggestion:t", ""), 113);

      // Built with an initializer signature because it stands for the class's static
      // initialization.
      staticJoinPoint = ajc$factory.makeSJP("staticinitialization", ajc$factory.makeInitializerSig("8", "eldevan.InvalidRequestException"), 0);
   }

   
   // Join points must exist before the per-type aspect instance initializes its logger.
   static {
      // Assigns staticJoinPoint, which initLogger below reads; reordering would pass it null.
      initJoinPoints();
      // Keyed by the fully qualified class name, giving this class its own aspect instance.
      tracingAspectInstance = ConnectorTracingAspect.ajc$createAspectInstance("eldevan.InvalidRequestException");
      // Relies on the assignment just above, since the accessor only returns the field.
      ajc$connector_common_logging_ConnectorTracingAspect$localAspectOf().initLogger(staticJoinPoint);
   }

}
