package branobex.connector;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConnectorProxy extends CollectorServices implements Connector {
    /**
     * Each static part describes one join point in this class (its kind, signature and reported
     * source location) and is handed to advice when that join point runs. These fields are
     * assigned only in ajc$preClinit, so they stay null until it has run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static JoinPoint.StaticPart ajc$tjp_27;
    private static JoinPoint.StaticPart ajc$tjp_28;
    private static JoinPoint.StaticPart ajc$tjp_29;
    private static JoinPoint.StaticPart ajc$tjp_30;
    private static JoinPoint.StaticPart ajc$tjp_31;
    private static JoinPoint.StaticPart ajc$tjp_32;
    private static JoinPoint.StaticPart ajc$tjp_33;
    private static JoinPoint.StaticPart ajc$tjp_34;
    private static JoinPoint.StaticPart ajc$tjp_35;
    private static JoinPoint.StaticPart ajc$tjp_36;
    private static JoinPoint.StaticPart ajc$tjp_37;
    private static JoinPoint.StaticPart ajc$tjp_38;
    private static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_40;
    private static JoinPoint.StaticPart ajc$tjp_41;
    private static JoinPoint.StaticPart ajc$tjp_42;
    private static JoinPoint.StaticPart ajc$tjp_43;
    private static JoinPoint.StaticPart ajc$tjp_44;
    private static JoinPoint.StaticPart ajc$tjp_45;
    private static JoinPoint.StaticPart ajc$tjp_46;
    private static JoinPoint.StaticPart ajc$tjp_47;
    private static JoinPoint.StaticPart ajc$tjp_48;
    private static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_50;
    private static JoinPoint.StaticPart ajc$tjp_51;
    private static JoinPoint.StaticPart ajc$tjp_52;
    private static JoinPoint.StaticPart ajc$tjp_53;
    private static JoinPoint.StaticPart ajc$tjp_54;
    private static JoinPoint.StaticPart ajc$tjp_55;
    private static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_57;
    private static JoinPoint.StaticPart ajc$tjp_58;
    private static JoinPoint.StaticPart ajc$tjp_59;
    private static JoinPoint.StaticPart ajc$tjp_60;
    private static JoinPoint.StaticPart ajc$tjp_61;
    private static JoinPoint.StaticPart ajc$tjp_62;
    private static JoinPoint.StaticPart ajc$tjp_63;
    private static JoinPoint.StaticPart ajc$tjp_64;
    private static JoinPoint.StaticPart ajc$tjp_65;
    private static JoinPoint.StaticPart ajc$tjp_66;
    private static JoinPoint.StaticPart ajc$tjp_67;
    private static JoinPoint.StaticPart ajc$tjp_68;
    private static JoinPoint.StaticPart ajc$tjp_69;
    private static JoinPoint.StaticPart ajc$tjp_70;
    private static JoinPoint.StaticPart ajc$tjp_71;
    private static JoinPoint.StaticPart ajc$tjp_72;
    private static JoinPoint.StaticPart ajc$tjp_73;
    private static JoinPoint.StaticPart ajc$tjp_74;
    private static JoinPoint.StaticPart ajc$tjp_75;

    /**
     * Builds the AspectJ join point static parts for the members of this class.
     */
    private static void ajc$preClinit() {
        // The file name passed here is what each static part reports as its source location.
        // ConnectorProxy.class is the type the signatures are resolved against.
        Factory factory = new Factory("ConnectorProxy.java", ConnectorProxy.class);
        // This entry describes the class's static initializer. Its modifier string "8" is the hex
        // java.lang.reflect.Modifier flag for static.
        ajc$tjp_0 = factory.makeSJP("staticinitialization",
                factory.makeInitializerSig("8", "branobex.connector.ConnectorProxy"), 93);
        // The constructor signature lists one parameter type and its name as matching
        // colon-separated strings. An empty exceptions string means nothing is declared as thrown.
        ajc$tjp_1 = factory.makeSJP("constructor-execution",
                factory.makeConstructorSig("1", "branobex.connector.ConnectorProxy", "branobex.connector.Connector",
                "connector", ""), 150);
        // In makeMethodSig the arguments are, in order: hex modifiers, method name, declaring
        // type, colon-separated parameter types, parameter names, thrown exceptions, and return
        // type. The trailing int is the line reported for the join point. The field suffixes do
        // not follow declaration order, so look each entry up by its name and not by its position.
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getInstance", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 264);
        // "100a" is hex 0x1000 | 0x8 | 0x2, which is synthetic, static and private, the flag set
        // these lambda bodies carry. The entries written as "1002" are synthetic and private but
        // not static.
        ajc$tjp_100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$25", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1873);
        ajc$tjp_101 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$26", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2111);
        ajc$tjp_102 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$27", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2153);
        ajc$tjp_103 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$28", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 2280);
        ajc$tjp_104 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$29", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 2282);
        ajc$tjp_105 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$30", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2302);
        ajc$tjp_106 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$31", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2307);
        ajc$tjp_107 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$32", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2382);
        ajc$tjp_108 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$33", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2386);
        ajc$tjp_109 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$34", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2406);
        // A modifier of "1" is public, and "2" is private. The parameter names string must have
        // the same number of colon-separated entries as the parameter types. For example,
        // "java.lang.String" pairs with "instance".
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setInstance", "branobex.connector.ConnectorProxy", "java.lang.String",
                "instance", "", "void"), 277);
        ajc$tjp_110 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$35", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 2409);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTargetApplication", "branobex.connector.ConnectorProxy",
                "branobex.object.Application", "app", "", "void"), 287);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTargetApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 291);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTargetInstance", "branobex.connector.ConnectorProxy",
                "java.lang.String", "inst", "", "void"), 295);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTargetInstance", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 299);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setSystemIdentity", "branobex.connector.ConnectorProxy",
                "java.lang.String", "id", "", "void"), 303);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSystemIdentity", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 307);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDependencyData", "branobex.connector.ConnectorProxy", "", "",
                "branobex.connector.ConnectorException", "java.util.Map"), 315);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLocalApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 325);
        // For several parameters, both lists are split on ':' and matched by position. Here app is
        // Application, instance is String and con is Connector. Reordering one list without the
        // other would mislabel the arguments seen by advice.
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTarget", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:java.lang.String:branobex.connector.Connector", "app:instance:con", "",
                "void"), 179);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getConnectorType", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.String"), 341);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSupportedFeatures", "branobex.connector.ConnectorProxy", "", "", "",
                "java.util.List"), 349);
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDefaultAttributes", "branobex.connector.ConnectorProxy", "", "", "",
                "java.util.List"), 357);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDefaultSchemas", "branobex.connector.ConnectorProxy", "", "", "",
                "java.util.List"), 366);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "testConfiguration", "branobex.connector.ConnectorProxy", "", "",
                "branobex.connector.ConnectorException", "void"), 386);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doHealthCheck", "branobex.connector.ConnectorProxy", "java.util.Map",
                "options", "branobex.connector.ConnectorException:java.lang.UnsupportedOperationException",
                "java.util.Map"), 415);
        // Multiple thrown exceptions are joined with ':' in the same way as parameters. An empty
        // string means no throws clause.
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "prepareForReturn", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "obj", "branobex.connector.ConnectorException",
                "branobex.object.ResourceObject"), 503);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getObject", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String:java.util.Map", "objectType:identity:options",
                "branobex.connector.ConnectorException", "branobex.object.ResourceObject"), 526);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "iterateObjects", "branobex.connector.ConnectorProxy",
                "branobex.object.Partition", "partition", "branobex.connector.ConnectorException",
                "branobex.tools.CloseableIterator"), 579);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "iterateObjects", "branobex.connector.ConnectorProxy",
                "java.lang.String:branobex.object.Filter:java.util.Map", "objectType:filter:options",
                "branobex.connector.ConnectorException", "branobex.tools.CloseableIterator"), 616);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setIsCG", "branobex.connector.ConnectorProxy", "boolean", "isCG", "",
                "void"), 189);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "iterateInternal", "branobex.connector.ConnectorProxy",
                "java.lang.String:branobex.object.Filter:java.util.Map:branobex.object.Partition",
                "objectType:filter:options:partition", "branobex.connector.ConnectorException",
                "branobex.tools.CloseableIterator"), 640);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getIteratorPartitions", "branobex.connector.ConnectorProxy",
                "java.lang.String:int:branobex.object.Filter:java.util.Map",
                "objectType:suggestedPartitionCount:filter:ops", "branobex.connector.ConnectorException",
                "java.util.List"), 713);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFilter", "branobex.connector.ConnectorProxy", "java.lang.String",
                "objectType", "branobex.connector.ConnectorException", "branobex.object.Filter"), 747);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "runCustomizationRuleOnResult", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult:branobex.object.ProvisioningPlan", "result:plan",
                "branobex.tools.GeneralException:branobex.connector.ConnectorException", "void"), 780);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "runCustomizationRuleOnResult", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "result",
                "branobex.connector.ConnectorException:branobex.tools.GeneralException", "void"), 813);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "runCustomizationRule", "branobex.connector.ConnectorProxy",
                "branobex.object.Rule:branobex.object.ResourceObject:java.util.Map", "rule:object:state",
                "branobex.connector.ConnectorException", "branobex.object.ResourceObject"), 863);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "discoverSchema", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "objectType:ops", "branobex.connector.ConnectorException",
                "branobex.object.Schema"), 924);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "discoverApplicationAttributes", "branobex.connector.ConnectorProxy",
                "java.util.Map", "options", "branobex.connector.ConnectorException", "java.util.Map"), 946);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getProxiedApplication", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "name:options", "branobex.connector.ConnectorException",
                "branobex.object.Application"), 971);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tryProxyAppFromRule", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "generatedAppName:options", "branobex.connector.ConnectorException",
                "branobex.object.Application"), 995);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isProxying", "branobex.connector.ConnectorProxy", "", "", "", "boolean"),
                197);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "buildProxyAppRuleContext", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.util.Map", "generatedAppName:options", "", "java.util.Map"), 1009);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "provision", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan",
                "branobex.connector.ConnectorException:branobex.tools.GeneralException",
                "branobex.object.ProvisioningResult"), 1038);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isRuleRequiredToExecute", "branobex.connector.ConnectorProxy",
                "java.lang.String:boolean", "option:isProxying", "", "boolean"), 1140);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateApplicationConfig", "branobex.connector.ConnectorProxy", "", "",
                "branobex.tools.GeneralException", "void"), 1166);
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkStatus", "branobex.connector.ConnectorProxy", "java.lang.String",
                "id", "branobex.connector.ConnectorException:branobex.tools.GeneralException",
                "branobex.object.ProvisioningResult"), 1211);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapNamesOut", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "obj", "branobex.connector.ConnectorException", "void"), 1475);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapNamesIn", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan", "branobex.tools.GeneralException", "void"), 1563);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapRequestIn", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:branobex.object.ProvisioningConfig:branobex.object.ProvisioningPlan$AbstractRequest",
                "sourceApp:pconfig:req", "branobex.tools.GeneralException", "void"), 1613);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getResourceObjectApplication", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "obj", "", "branobex.object.Application"), 1677);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSchema", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:java.lang.String:java.lang.String", "app:targetApp:objectType",
                "branobex.tools.GeneralException", "branobex.object.Schema"), 1722);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSourceConnector", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.connector.Connector"), 207);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getManagedResource", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningConfig:java.lang.String", "pconfig:targetApp", "",
                "branobex.object.ManagedResource"), 1759);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapApplicationInfo", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan$AbstractRequest:branobex.object.ManagedResource", "req:resource",
                "branobex.tools.GeneralException", "void"), 1791);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapAttributeRequests", "branobex.connector.ConnectorProxy",
                "java.util.List:branobex.object.Schema:branobex.object.ManagedResource", "atts:schema:resource",
                "branobex.tools.GeneralException", "void"), 1817);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapNamesOut", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan", "branobex.connector.ConnectorException", "void"), 1872);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapRequestOut", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan$AbstractRequest", "req", "branobex.connector.ConnectorException",
                "void"), 1906);
        // "a" is hex 0x8 | 0x2, which is private static. "9" on the two entries that follow is
        // public static (0x8 | 0x1).
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "runProvisioningRule", "branobex.connector.ConnectorProxy",
                "boolean:branobex.object.ProvisioningPlan:branobex.object.ProvisioningResult", "before:plan:result",
                "branobex.tools.GeneralException", "void"), 1961);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "runBeforeProvisioningRule", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "plan", "branobex.tools.GeneralException", "void"), 2005);
        ajc$tjp_57 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "runAfterProvisioningRule", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan:branobex.object.ProvisioningResult", "plan:result",
                "branobex.tools.GeneralException", "void"), 2023);
        ajc$tjp_58 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "supportsPartitionedDeltaAggregation", "branobex.connector.ConnectorProxy",
                "", "", "", "boolean"), 2034);
        ajc$tjp_59 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "destroy", "branobex.connector.ConnectorProxy", "java.util.Map",
                "optionsMap", "branobex.connector.ConnectorException", "void"), 2052);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSourceApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 217);
        ajc$tjp_60 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initializeStatisticsCollector", "branobex.connector.ConnectorProxy",
                "java.lang.String", "objectType", "", "connector.common.statisticscollector.StatisticsCollector"), 2069);
        ajc$tjp_61 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getStatisticsCollector", "branobex.connector.ConnectorProxy", "", "", "",
                "connector.common.statisticscollector.StatisticsCollector"), 2095);
        ajc$tjp_62 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setStatisticsCollector", "branobex.connector.ConnectorProxy",
                "connector.common.statisticscollector.StatisticsCollector", "statisticsCollector", "", "void"), 2103);
        ajc$tjp_63 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetContextClassloader", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2110);
        ajc$tjp_64 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "prepareConnectorEnv", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2121);
        ajc$tjp_65 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "clearConnectorEnv", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2131);
        ajc$tjp_66 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setContextClassloader", "branobex.connector.ConnectorProxy", "", "", "",
                "void"), 2146);
        ajc$tjp_67 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLoggingPlan", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan", "src", "", "branobex.object.ProvisioningPlan"), 2170);
        ajc$tjp_68 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isSecret", "branobex.connector.ConnectorProxy", "java.lang.String", "name",
                "", "boolean"), 2204);
        // "82" is 0x80 | 0x2. For methods, 0x80 is the varargs flag, which matches the trailing
        // "[Ljava.lang.Object;" array parameter in JVM descriptor form.
        ajc$tjp_69 = factory.makeSJP("method-execution",
                factory.makeMethodSig("82", "printLogs", "branobex.connector.ConnectorProxy",
                "java.lang.String:[Ljava.lang.Object;", "logLevel:objects", "", "void"), 2219);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getInternalConnector", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.connector.Connector"), 229);
        ajc$tjp_70 = factory.makeSJP("method-execution",
                factory.makeMethodSig("82", "printReturningObjects", "branobex.connector.ConnectorProxy",
                "[Ljava.lang.Object;", "objects", "", "void"), 2240);
        ajc$tjp_71 = factory.makeSJP("method-execution",
                factory.makeMethodSig("82", "invokeLogger", "branobex.connector.ConnectorProxy",
                "java.lang.String:[Ljava.lang.Object;", "logLevel:objectsToBeLogged", "", "void"), 2252);
        ajc$tjp_72 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "logMe", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String:java.lang.String", "logLevel:title:value", "", "void"), 2278);
        ajc$tjp_73 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLogContext", "branobex.connector.ConnectorProxy", "", "", "", "void"),
                2288);
        ajc$tjp_74 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "removeLogContext", "branobex.connector.ConnectorProxy", "", "", "", "void"),
                2394);
        // The lambda entries are numbered by lambda index (lambda$0 onward), not in the order the
        // lambdas appear in the class. Parameters named arg0 and arg1 have no source names
        // recorded.
        ajc$tjp_75 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 167);
        ajc$tjp_76 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$1", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 261);
        ajc$tjp_77 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$2", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 279);
        ajc$tjp_78 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$3", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 401);
        ajc$tjp_79 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$4", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 559);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getApplication", "branobex.connector.ConnectorProxy", "", "", "",
                "branobex.object.Application"), 246);
        ajc$tjp_80 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$5", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "arg0", "", "java.lang.Object"), 815);
        ajc$tjp_81 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$6", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "arg0", "", "java.lang.Object"), 827);
        ajc$tjp_82 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$7", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "arg0", "", "java.lang.Object"), 833);
        ajc$tjp_83 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$8", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 836);
        ajc$tjp_84 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$9", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningResult", "arg0", "", "java.lang.Object"), 842);
        ajc$tjp_85 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$10", "branobex.connector.ConnectorProxy",
                "branobex.object.Application", "arg0", "", "java.lang.Object"), 844);
        ajc$tjp_86 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$11", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 847);
        ajc$tjp_87 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$12", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 892);
        ajc$tjp_88 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$13", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 934);
        ajc$tjp_89 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$14", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1018);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setApplication", "branobex.connector.ConnectorProxy",
                "branobex.object.Application", "application", "", "void"), 259);
        // This is the only lambda entry here with a void return and a named parameter ("key").
        // Every other lambda entry returns java.lang.Object.
        ajc$tjp_90 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$15", "branobex.connector.ConnectorProxy",
                "branobex.object.Application:java.util.Map:java.lang.String", "arg0:arg1:key", "", "void"), 1198);
        ajc$tjp_91 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$16", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1479);
        ajc$tjp_92 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$17", "branobex.connector.ConnectorProxy",
                "branobex.object.ResourceObject", "arg0", "", "java.lang.Object"), 1483);
        ajc$tjp_93 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$18", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1508);
        ajc$tjp_94 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$19", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1545);
        ajc$tjp_95 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$20", "branobex.connector.ConnectorProxy", "", "", "",
                "java.lang.Object"), 1566);
        ajc$tjp_96 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$21", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.Exception", "arg0:arg1", "", "java.lang.Object"), 1697);
        ajc$tjp_97 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$22", "branobex.connector.ConnectorProxy",
                "branobex.object.ProvisioningPlan$AbstractRequest:branobex.object.ManagedResource", "arg0:arg1", "",
                "java.lang.Object"), 1796);
        ajc$tjp_98 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$23", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1834);
        ajc$tjp_99 = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$24", "branobex.connector.ConnectorProxy",
                "java.lang.String:java.lang.String", "arg0:arg1", "", "java.lang.Object"), 1851);
    }
}
