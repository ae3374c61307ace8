/*
 * Builds reflective bindings for the fields, methods and constructors of a type and attaches their
 * annotations. Annotations are gathered only when includeAnnotations is set; otherwise placeholder
 * ParamAnnotations are used. collectFields walks the supertype chain before adding a class's own
 * fields, then merges annotations from classes the resolver supplies. Method and constructor
 * bindings combine the member's annotations with those of an optional second member. The
 * constructor path also pads parameter annotation arrays when reflection returns fewer sets than
 * parameters.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReflectiveBindingFactory extends AnnotationReaderBase {
    /**
     * Holds a TypeDescriptor or a FactoryRef depending on the constructor used; collectFields
     * casts it to TypeDescriptor and createConstructorBinding to FactoryRef, so each method needs
     * the matching constructor.
     */
    public final Object source;
    /**
     * Set only when an introspector is given; the FactoryRef constructor leaves it null, which
     * turns off the extra annotation merge in collectFields.
     */
    public Object resolver;
    public final boolean includeAnnotations;

    public ReflectiveBindingFactory(AnnotationIntrospector annotationIntrospector, TypeDescriptor typeDescriptor, TypeResolver typeResolver, boolean includeAnnotations) {
        super(annotationIntrospector);
        this.source = typeDescriptor;
        this.resolver = annotationIntrospector == null ? null : typeResolver;
        this.includeAnnotations = includeAnnotations;
    }

    /**
     * Returns a map from field name to FieldBinding for typeMeta and its ancestors. It returns
     * null when the type has no supertype, so the root type's own fields are not collected, or
     * when no qualifying field exists. Recursion runs before this class's fields are added, so a
     * subclass field replaces a same-named parent entry while the map keeps the position where
     * that name first appeared.
     */
    public Map collectFields(CallTarget callTarget, TypeMeta typeMeta) {
        TypeMeta superType = typeMeta.getSuperType();
        if (superType == null) {
            return null;
        }
        Class<?> cls = typeMeta.rawClass;
        // Parent fields are bound against a target built from the supertype's bindings, not the
        // callTarget passed in.
        Map mapCollectFields = collectFields(new BasicCallTarget((TypeDescriptor) this.source, superType.getBindings(), (byte) 3), superType);
        for (Field field : cls.getDeclaredFields()) {
            // Enum constants are kept even though they are static; other static fields and
            // synthetic fields are skipped.
            if (field.isEnumConstant() || (!field.isSynthetic() && !Modifier.isStatic(field.getModifiers()))) {
                if (mapCollectFields == null) {
                    mapCollectFields = new LinkedHashMap();
                }
                FieldBinding fieldBinding = new FieldBinding(callTarget, field);
                if (this.includeAnnotations) {
                    // Starts from the empty key set, so at this point the binding carries only
                    // this field's own annotations.
                    fieldBinding.annotations = addAnnotations(AnnotationKeys.EMPTY, field.getDeclaredAnnotations());
                }
                mapCollectFields.put(field.getName(), fieldBinding);
            }
        }
        // The merge only adds annotations to names already in the map; fields declared only on the
        // resolved classes are not added.
        if (mapCollectFields != null && this.resolver != null) {
            Class resolvedClass = ((TypeResolver) this.resolver).resolve(cls);
            if (resolvedClass != null) {
                for (Object cls2 : ClassInspector.findSuperClasses(resolvedClass, cls, true)) {
                    for (Field field2 : ((Class) cls2).getDeclaredFields()) {
                        if (field2.isEnumConstant() || (!field2.isSynthetic() && !Modifier.isStatic(field2.getModifiers()))) {
                            FieldBinding fieldBinding2 = (FieldBinding) mapCollectFields.get(field2.getName());
                            if (fieldBinding2 != null) {
                                fieldBinding2.annotations = addAnnotations(fieldBinding2.annotations, field2.getDeclaredAnnotations());
                            }
                        }
                    }
                }
            }
        }
        return mapCollectFields;
    }

    /**
     * Reads the constructor's declared annotations and caches them on the ExecutableMeta so later
     * calls skip reflection. It then layers the second executable's annotations on top when
     * present.
     */
    public ParamAnnotations resolveAnnotations(ExecutableMeta executableMeta, ExecutableMeta executableMeta2) {
        LoadCallback collector;
        if (!this.includeAnnotations) {
            // ParamAnnotations((byte) 1) is the placeholder used wherever annotations are not
            // collected.
            return new ParamAnnotations((byte) 1);
        }
        Annotation[] annotations = executableMeta.declaredAnnotations;
        if (annotations == null) {
            annotations = executableMeta.constructor.getDeclaredAnnotations();
            executableMeta.declaredAnnotations = annotations;
        }
        collector = collectAnnotations(annotations);
        if (executableMeta2 != null) {
            Annotation[] annotations2 = executableMeta2.declaredAnnotations;
            if (annotations2 == null) {
                annotations2 = executableMeta2.constructor.getDeclaredAnnotations();
                executableMeta2.declaredAnnotations = annotations2;
            }
            collector = addAnnotations(collector, annotations2);
        }
        return collector.build();
    }

    /**
     * Builds one ParamAnnotations per parameter index; annotationArr2, when given, must be at
     * least as long as annotationArr or indexing throws ArrayIndexOutOfBoundsException.
     */
    public ParamAnnotations[] resolveParameterAnnotations(Annotation[][] annotationArr, Annotation[][] annotationArr2) {
        if (!this.includeAnnotations) {
            return AnnotationReaderBase.NO_ANNOTATION_MAPS;
        }
        int length = annotationArr.length;
        ParamAnnotations[] paramAnnotationsArr = new ParamAnnotations[length];
        for (int i = 0; i < length; i++) {
            LoadCallback collector = addAnnotations(AnnotationKeys.EMPTY, annotationArr[i]);
            if (annotationArr2 != null) {
                collector = addAnnotations(collector, annotationArr2[i]);
            }
            paramAnnotationsArr[i] = collector.build();
        }
        return paramAnnotationsArr;
    }

    /**
     * Without an introspector, each binding gets placeholder sets sized to the parameter count.
     * Otherwise the annotations of method and method2 are merged, and parameter annotations are
     * resolved only when there are parameters.
     */
    public MethodBinding createMethodBinding(Method method, CallTarget callTarget, Method method2) {
        Annotation[] declaredAnnotations;
        int parameterCount = method.getParameterCount();
        if (this.introspector == null) {
            ParamAnnotations paramAnnotations = new ParamAnnotations((byte) 1);
            ParamAnnotations[] parameterAnnotations = AnnotationReaderBase.NO_ANNOTATION_MAPS;
            if (parameterCount != 0) {
                parameterAnnotations = new ParamAnnotations[parameterCount];
                for (int i = 0; i < parameterCount; i++) {
                    parameterAnnotations[i] = new ParamAnnotations((byte) 1);
                }
            }
            return new MethodBinding(callTarget, method, paramAnnotations, parameterAnnotations);
        }
        if (parameterCount == 0) {
            LoadCallback collector = collectAnnotations(method.getDeclaredAnnotations());
            if (method2 == null) {
                declaredAnnotations = null;
            } else {
                declaredAnnotations = method2.getDeclaredAnnotations();
            }
            ParamAnnotations methodAnnotations = (declaredAnnotations != null ? addAnnotations(collector, declaredAnnotations) : collector).build();
            return new MethodBinding(callTarget, method, methodAnnotations, AnnotationReaderBase.NO_ANNOTATION_MAPS);
        }
        LoadCallback collector2 = collectAnnotations(method.getDeclaredAnnotations());
        Annotation[] declaredAnnotations2 = method2 == null ? null : method2.getDeclaredAnnotations();
        ParamAnnotations methodAnnotations2 = (declaredAnnotations2 != null ? addAnnotations(collector2, declaredAnnotations2) : collector2).build();
        return new MethodBinding(callTarget, method, methodAnnotations2, resolveParameterAnnotations(method.getParameterAnnotations(), method2 != null ? method2.getParameterAnnotations() : null));
    }

    /**
     * Constructor counterpart of createMethodBinding, caching the parameter count and annotations
     * on the ExecutableMeta; a negative parameterCount means it has not been read yet.
     */
    public ConstructorBinding createConstructorBinding(ExecutableMeta executableMeta, ExecutableMeta executableMeta2) {
        ParamAnnotations[] paramAnnotationsArrResolveParameterAnnotations = null;
        FactoryRef factoryRef = (FactoryRef) this.source;
        int i = executableMeta.parameterCount;
        Constructor<?> constructor = executableMeta.constructor;
        if (i < 0) {
            i = constructor.getParameterCount();
            executableMeta.parameterCount = i;
        }
        if (this.introspector == null) {
            ParamAnnotations paramAnnotations = new ParamAnnotations((byte) 1);
            ParamAnnotations[] parameterAnnotations = AnnotationReaderBase.NO_ANNOTATION_MAPS;
            if (i != 0) {
                parameterAnnotations = new ParamAnnotations[i];
                for (int i2 = 0; i2 < i; i2++) {
                    parameterAnnotations[i2] = new ParamAnnotations((byte) 1);
                }
            }
            return new ConstructorBinding(factoryRef, constructor, paramAnnotations, parameterAnnotations);
        }
        if (i == 0) {
            ParamAnnotations paramAnnotationsResolveAnnotations = resolveAnnotations(executableMeta, executableMeta2);
            return new ConstructorBinding(factoryRef, constructor, paramAnnotationsResolveAnnotations, AnnotationReaderBase.NO_ANNOTATION_MAPS);
        }
        Annotation[][] annotationArr = executableMeta.parameterAnnotations;
        if (annotationArr == null) {
            annotationArr = constructor.getParameterAnnotations();
            executableMeta.parameterAnnotations = annotationArr;
        }
        int length = annotationArr.length;
        Annotation[][] annotationArr2 = null;
        // Reflection can return fewer annotation sets than parameters. Enum constructors with
        // exactly two more parameters (e.g. 3 parameters, 1 set) get two leading slots, and
        // member-class constructors with exactly one more get one leading slot. Any other mismatch
        // throws IllegalStateException. In these padded cases the second executable's parameter
        // annotations are not merged.
        if (i != length) {
            Class<?> declaringClass = constructor.getDeclaringClass();
            Annotation[] emptyAnnotations = ClassInspector.EMPTY_ANNOTATIONS;
            if (Enum.class.isAssignableFrom(declaringClass) && i == annotationArr.length + 2) {
                // The real annotation sets are copied to start at index 2, shifting them past the
                // two leading slots.
                Annotation[][] annotationArr3 = new Annotation[annotationArr.length + 2][];
                System.arraycopy(annotationArr, 0, annotationArr3, 2, annotationArr.length);
                paramAnnotationsArrResolveParameterAnnotations = resolveParameterAnnotations(annotationArr3, null);
                annotationArr = annotationArr3;
            } else if (declaringClass.isMemberClass() && i == annotationArr.length + 1) {
                Annotation[][] annotationArr4 = new Annotation[annotationArr.length + 1][];
                System.arraycopy(annotationArr, 0, annotationArr4, 1, annotationArr.length);
                annotationArr4[0] = AnnotationReaderBase.NO_ANNOTATIONS;
                paramAnnotationsArrResolveParameterAnnotations = resolveParameterAnnotations(annotationArr4, null);
                annotationArr = annotationArr4;
            }
            if (paramAnnotationsArrResolveParameterAnnotations == null) {
                // The message reports the unpadded annotation count, since annotationArr is only
                // replaced in the padded branches.
                throw new IllegalStateException(String.format("Internal error: constructor for %s has mismatch: %d parameters; %d sets of annotations", constructor.getDeclaringClass().getName(), Integer.valueOf(i), Integer.valueOf(annotationArr.length)));
            }
        } else {
            if (executableMeta2 != null) {
                annotationArr2 = executableMeta2.parameterAnnotations;
                if (annotationArr2 == null) {
                    annotationArr2 = executableMeta2.constructor.getParameterAnnotations();
                    executableMeta2.parameterAnnotations = annotationArr2;
                }
            }
            paramAnnotationsArrResolveParameterAnnotations = resolveParameterAnnotations(annotationArr, annotationArr2);
        }
        // Constructor-level annotations are resolved in every introspector case, including the
        // padded ones.
        ParamAnnotations paramAnnotationsResolveAnnotations2 = resolveAnnotations(executableMeta, executableMeta2);
        return new ConstructorBinding(factoryRef, constructor, paramAnnotationsResolveAnnotations2, paramAnnotationsArrResolveParameterAnnotations);
    }

    /**
     * Used for constructor bindings: source holds a FactoryRef and resolver stays null.
     */
    public ReflectiveBindingFactory(AnnotationIntrospector annotationIntrospector, FactoryRef factoryRef, boolean includeAnnotations) {
        super(annotationIntrospector);
        this.source = factoryRef;
        this.includeAnnotations = includeAnnotations;
    }
}
