/*
 * Defines a serializable base of introspection hooks whose defaults return null, the input
 * unchanged, an EMPTY constant or false, so a subclass overrides only the questions it answers.
 * Some public methods are built on narrower hooks. findIncludeOverride uses
 * isAnnotatedForSerialization and findPropertyIncludeDefault. hasAsValue and hasTypeIdMarker test
 * a method node through isTypeIdPresent and isMarkedAsTypeId. findPropertySettings,
 * findDefaultEnumValue and findInjectableValue call findDefaultPropertySettings,
 * findDefaultEnumValueForClass and findInjectableValueId. Overriding the narrower hook therefore
 * changes the wider answer too. The variant byte, fixed at construction, is read only by toString,
 * and every concrete subclass must supply getSerializedLength and getRegistrationCount.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public abstract class IntrospectorBase implements Serializable {
    /**
     * Read only in toString, where the value 5 selects the interface-name rendering and any other
     * value falls back to Object's default text.
     */
    public final byte variant;

    // the argument is ignored; this constructor always selects variant 5
    public IntrospectorBase(int ignored) {
        this.variant = 5;
    }

    /**
     * Stores the given byte as is; passing 5 gives the same toString behaviour as the int
     * constructor.
     */
    public IntrospectorBase(byte variant) {
        this.variant = variant;
    }

    /**
     * Yields the exception carried by a FailureResult; any other object, including null
     * (instanceof is false for null), gives null.
     */
    public static final Throwable unwrapThrowable(Object exc) {
        if (exc instanceof FailureResult) {
            return ((FailureResult) exc).exception;
        }
        return null;
    }

    public Object findKeyDeserializer(AnnotatedNode ann) {
        return null;
    }

    /**
     * Identity default: the base type passes through unchanged, so callers can always use the
     * result in place of their input.
     */
    public TypeDescriptor refineDeserializationType(MapperSettings config, AnnotatedNode a, TypeDescriptor baseType) {
        return baseType;
    }

    public Object findContentDeserializer(AnnotatedNode ann) {
        return null;
    }

    public AnnotatedMethodNode refineMixInType(AnnotatedMethodNode a, AnnotatedMethodNode annotated) {
        return null;
    }

    public Boolean hasRequiredMarker(AnnotatedMemberNode ann) {
        return null;
    }

    public AccessorInfo findGetterInfo(AnnotatedMemberNode ann) {
        return null;
    }

    public AccessorInfo findSetterInfo(AnnotatedMemberNode ann) {
        return null;
    }

    /**
     * Writes exactly one space whatever the level, so output from this default does not depend on
     * nesting depth.
     */
    public void writeSeparator(OutputWriter writer, int level) {
        writer.writeChar(' ');
    }

    public Object findSerializer(AnnotatedClassNode am) {
        return null;
    }

    public Object findNamingStrategy(AnnotatedMemberNode ac) {
        return null;
    }

    public IgnoralRules findPropertyIgnoral(AnnotatedNode a) {
        return null;
    }

    /**
     * Returns the given rules unchanged, including null when null is passed in.
     */
    public IgnoralRules refinePropertyIgnoral(AnnotatedNode ac, IgnoralRules ignorals) {
        return ignorals;
    }

    public Class findPOJOBuilder(AnnotatedClassNode ac) {
        return null;
    }

    public BuilderConfig findPOJOBuilderConfig(AnnotatedClassNode ac) {
        return null;
    }

    public InclusionRule findInclusionRule(AnnotatedNode a) {
        return null;
    }

    public TypingMode findSerializationTyping(AnnotatedNode a) {
        return null;
    }

    public List findPropertyAliases(AnnotatedNode a) {
        return null;
    }

    public TypeResolver findPropertyTypeResolver(MapperSettings config, AnnotatedMemberNode ac, TypeDescriptor baseType) {
        return null;
    }

    public String findImplicitPropertyName(AnnotatedMemberNode param) {
        return null;
    }

    public String findPropertyDescription(AnnotatedMemberNode ann) {
        return null;
    }

    /**
     * Delegates, so a subclass that overrides only findDefaultPropertySettings changes this answer
     * as well; the base chain ends in PropertySettings.EMPTY, never null.
     */
    public PropertySettings findPropertySettings(AnnotatedNode accessor) {
        return findDefaultPropertySettings(accessor);
    }

    public PropertySettings findDefaultPropertySettings(AnnotatedNode ac) {
        return PropertySettings.EMPTY;
    }

    public FormatSettings findFormat(AnnotatedNode ann) {
        return FormatSettings.EMPTY;
    }

    public PropertyFlags findPropertyFlags(AnnotatedNode ann) {
        return PropertyFlags.EMPTY;
    }

    public Integer findPropertyIndex(AnnotatedMemberNode ann) {
        return null;
    }

    public TypeResolver findPropertyContentTypeResolver(MapperSettings config, AnnotatedMemberNode am, TypeDescriptor containerType) {
        return null;
    }

    public ReferenceInfo findReferenceType(AnnotatedMemberNode ann) {
        return null;
    }

    public AccessorInfo findAccessor(AnnotatedClassNode ac) {
        return null;
    }

    public Object findSerializationConverter(AnnotatedMemberNode a) {
        return null;
    }

    public Object findConverter(AnnotatedNode a) {
        return null;
    }

    public String[] findSerializationPropertyOrder(AnnotatedClassNode ac) {
        return null;
    }

    public Boolean findSerializationSortAlphabetically(AnnotatedNode ann) {
        return null;
    }

    public TypeNameInfo findTypeName(AnnotatedNode a) {
        return null;
    }

    /**
     * Adds nothing, so the caller's subtypes list comes back exactly as passed.
     */
    public void collectRegistrations(MapperSettings mapperConfig, AnnotatedClassNode beanDesc, ArrayList subtypes) {
    }

    public Object findValueInstantiator(AnnotatedNode ac) {
        return null;
    }

    public ObjectIdSettings findObjectIdInfo(AnnotatedMemberNode ann) {
        return ObjectIdSettings.EMPTY;
    }

    public List findSubtypes(AnnotatedNode a) {
        return null;
    }

    public VisibilityRules refineVisibility(AnnotatedClassNode ac, VisibilityRules rules) {
        return rules;
    }

    public String findEnumDefaultValue(AnnotatedClassNode rawEnumType) {
        return null;
    }

    public Object findContentSerializer(AnnotatedNode ann) {
        return null;
    }

    public TypeResolver findPropertyTypeDeserializer(AnnotatedClassNode ac, MapperSettings config, TypeDescriptor baseType) {
        return null;
    }

    public Object findKeySerializer(AnnotatedNode a) {
        return null;
    }

    public UnwrapRule findUnwrapRule(AnnotatedMemberNode ann) {
        return null;
    }

    /**
     * Same name as the AnnotatedNode overload above; both return null here, so a subclass must
     * override the one its callers' static argument type selects.
     */
    public Object findValueInstantiator(AnnotatedClassNode ac) {
        return null;
    }

    /**
     * With the base hooks isAnnotatedForSerialization is false, so the result is null; once it is
     * true the result is never null, because a null default becomes IncludeSettings.DEFAULT.
     */
    public IncludeSettings findIncludeOverride(MapperSettings config, AnnotatedNode a) {
        if (isAnnotatedForSerialization(a)) {
            IncludeSettings includeDefault = findPropertyIncludeDefault(a);
            if (includeDefault == null) {
                return IncludeSettings.DEFAULT;
            }
            return includeDefault;
        }
        return null;
    }

    public Class[] findViews(AnnotatedNode a) {
        return null;
    }

    public IncludeSettings findPropertyIncludeDefault(AnnotatedNode a) {
        return null;
    }

    /**
     * TRUE only for a method node that isTypeIdPresent accepts; every other case gives null rather
     * than FALSE, and the base isTypeIdPresent always says false.
     */
    public Boolean hasAsValue(AnnotatedMemberNode a) {
        if ((a instanceof AnnotatedMethodNode) && isTypeIdPresent((AnnotatedMethodNode) a)) {
            return Boolean.TRUE;
        }
        return null;
    }

    /**
     * The enumValues array is not consulted; the answer depends only on enumType.rawType, which is
     * null by default.
     */
    public Enum findDefaultEnumValue(AnnotatedClassNode enumType, Enum[] enumValues) {
        return findDefaultEnumValueForClass(enumType.rawType);
    }

    public boolean isTypeIdPresent(AnnotatedMethodNode item) {
        return false;
    }

    public Enum findDefaultEnumValueForClass(Class cls) {
        return null;
    }

    public Boolean isIgnorableConstructor(AnnotatedMemberNode ann) {
        return null;
    }

    public Object findFilterId(AnnotatedMemberNode ann) {
        return null;
    }

    public Boolean isIgnorableMethod(AnnotatedMemberNode ann) {
        return null;
    }

    public Object findDefaultCreator(AnnotatedNode a) {
        return null;
    }

    /**
     * Same shape as hasAsValue but keyed on isMarkedAsTypeId, so the two hooks can be overridden
     * independently.
     */
    public Boolean hasTypeIdMarker(AnnotatedMemberNode a) {
        if ((a instanceof AnnotatedMethodNode) && isMarkedAsTypeId((AnnotatedMethodNode) a)) {
            return Boolean.TRUE;
        }
        return null;
    }

    public Object findDeserializationConverter(AnnotatedNode a) {
        return null;
    }

    public boolean isMarkedAsTypeId(AnnotatedMethodNode item) {
        return false;
    }

    public void setEnumNames(AnnotatedClassNode ac, Enum[] enumValues, String[][] names) {
    }

    public boolean isAnnotatedForSerialization(AnnotatedNode a) {
        return false;
    }

    public void registerEnumNames(Class cls, Enum[] enumValues, String[][] names) {
    }

    public boolean isTransient(AnnotatedMemberNode ann) {
        return false;
    }

    @Override
    public String toString() {
        switch (variant) {
            case 5: {
                // The discarded getClass call throws NullPointerException when
                // ReflectionSupport.factory is null, before any name is built.
                ReflectionSupport.factory.getClass();
                // drops the Kotlin function interface package from the rendered name
                String fcqn = getClass().getGenericInterfaces()[0].toString();
                // The literal prefix is 21 characters long, so the substring starts right after
                // it: "kotlin.jvm.functions.Function1<X, Y>" becomes "Function1<X, Y>". A
                // non-generic interface renders through Class.toString as "interface kotlin...",
                // which does not match the prefix and is returned whole.
                return fcqn.startsWith("kotlin.jvm.functions.") ? fcqn.substring(21) : fcqn;
            }
            default:
                return super.toString();
        }
    }

    public Object findDeserializer(AnnotatedClassNode am) {
        return null;
    }

    public Boolean hasIgnoreMarker(AnnotatedMemberNode ac) {
        return null;
    }

    /**
     * Passes the incoming names through, so the names found earlier stay in effect unless a
     * subclass replaces them.
     */
    public String[] findEnumNamesOverride(AnnotatedClassNode ac, Enum[] enumConstants, String[] enumNames) {
        return enumNames;
    }

    public boolean isAnnotationBundle(Annotation ann) {
        return false;
    }

    public Object findNullSerializer(AnnotatedNode a) {
        return null;
    }

    public Boolean findIgnoreUnknownProperties(AnnotatedClassNode ac) {
        return null;
    }

    public NullHandling findNullHandling(AnnotatedNode ann) {
        return NullHandling.EMPTY;
    }

    /**
     * True for every instance except those of NoOpIntrospector or its subclasses.
     */
    public boolean isSerializableByDefault() {
        return !(this instanceof NoOpIntrospector);
    }

    /**
     * Three outcomes: a null id gives null, an id equal to the empty string gives
     * InjectableValue.EMPTY, and any other id is wrapped with a null second argument.
     */
    public InjectableValue findInjectableValue(AnnotatedMemberNode m) {
        Object id = findInjectableValueId(m);
        if (id != null) {
            if ("".equals(id)) {
                id = null;
            }
            if (id == null) {
                return InjectableValue.EMPTY;
            }
            return new InjectableValue(id, null);
        }
        return null;
    }

    public Boolean hasCreatorAnnotation(AnnotatedMemberNode ann) {
        return null;
    }

    public Object findInjectableValueId(AnnotatedMemberNode m) {
        return null;
    }

    public TypeDescriptor refineSerializationType(MapperSettings config, AnnotatedNode a, TypeDescriptor baseType) {
        return baseType;
    }

    /**
     * Abstract, so each concrete subclass has to provide it; ListSource does so by throwing
     * AbstractMethodError.
     */
    public abstract int getSerializedLength(TypeDescriptor type);

    public abstract int getRegistrationCount();
}
