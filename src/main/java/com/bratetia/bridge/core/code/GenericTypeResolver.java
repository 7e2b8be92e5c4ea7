/*
 * Finds the concrete type arguments that a target object's class supplies to a generic superclass
 * or interface. The constructor walks the whole supertype graph once and records, for each
 * parameterized supertype, which actual arguments fill its type parameters.
 * getInterfaceTypeArguments and getSuperclassTypeArguments then climb the superclass chain to the
 * first matching parameterized supertype. They replace each type-variable argument by following
 * those recorded bindings, so a variable passed down through several generic layers ends at its
 * concrete type.
 */
package com.bratetia.bridge.core.code;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashMap;

public final class GenericTypeResolver {

    private static final String TAG = "GenericResolvableType";

    /**
     * Maps each generic supertype met in the target's hierarchy to the arguments it was given
     * there; it is filled only during construction and read by resolveVariable.
     */
    private final HashMap<Class<?>, TypeArgumentBinding> typeArgumentsByClass = new HashMap<>();
    private final Object target;

    public GenericTypeResolver(@NonNull Object target) {
        this.target = target;
        registerHierarchy(target.getClass());
    }

    /**
     * Looks up the binding recorded for the class that declares the variable, and recurses while
     * that binding yields another variable. Example: with A extends B<String> and B<T> implements
     * I<T>, resolving I's argument T (declared by B) finds B's binding and returns String. Returns
     * null for variables declared on methods or constructors, or when no binding was recorded.
     */
    private Type resolveVariable(TypeVariable<?> typeVariable) {
        if (!(typeVariable.getGenericDeclaration() instanceof Class)) {
            return null;
        }
        Class<?> instant = (Class<?>) typeVariable.getGenericDeclaration();
        TypeArgumentBinding actualType = typeArgumentsByClass.get(instant);
        if (actualType != null) {
            Type type = actualType.resolve(typeVariable);
            if (type instanceof TypeVariable) {
                return resolveVariable((TypeVariable) type);
            }
            return type;
        }
        return null;
    }

    /**
     * getGenericSuperclass returns Object.class for direct subclasses of Object, which is skipped;
     * every other supertype recurses through registerType.
     */
    private void registerHierarchy(Class<?> instant) {
        Type superclazz = instant.getGenericSuperclass();
        if (superclazz != null && superclazz != Object.class) {
            registerType(superclazz);
        }
        for (Type anInterface : instant.getGenericInterfaces()) {
            registerType(anInterface);
        }
    }

    /**
     * For a parameterized type, pairs its actual arguments with the raw class's declared
     * parameters by position; a plain class records nothing but is still descended into. If the
     * same raw type is reached twice, the later put replaces the earlier binding.
     */
    private void registerType(Type type) {
        Class<?> clazz;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] args = parameterizedType.getActualTypeArguments();
            clazz = (Class<?>) parameterizedType.getRawType();
            TypeVariable<? extends Class<?>>[] typeVariables = clazz.getTypeParameters();
            typeArgumentsByClass.put(clazz, new TypeArgumentBinding(args, typeVariables));
        } else {
            clazz = (Class<?>) type;
        }
        registerHierarchy(clazz);
    }

    /**
     * At each level only interfaces declared directly on the class are checked, not ones inherited
     * through other interfaces. If none matches, the search moves to the superclass and returns
     * null once it passes the top of the chain.
     */
    private Type[] resolveInterfaceArgs(@Nullable Object instant, @NonNull Class<?> interfaceClass) {
        if (instant == null) {
            return null;
        }

        Class<?> clazz = instant instanceof Class ? (Class<?>) instant : instant.getClass();
        Type[] interfaceTypes = clazz.getGenericInterfaces();

        for (Type interfaceType : interfaceTypes) {
            if (interfaceType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) interfaceType;
                if (AndroidUtils.isTypeOfClass(interfaceClass, parameterizedType.getRawType())) {
                    Type[] possibleType = parameterizedType.getActualTypeArguments();
                    Type[] result = new Type[possibleType.length];
                    for (int i = 0, size = possibleType.length; i < size; i++) {
                        if (!(possibleType[i] instanceof TypeVariable)) {
                            result[i] = possibleType[i];
                            continue;
                        }

                        Type variableType = resolveVariable((TypeVariable<?>) possibleType[i]);
                        // An argument that cannot be bound stays as its type variable, so callers
                        // may still receive TypeVariable entries.
                        if (variableType == null) {
                            variableType = possibleType[i];
                        }

                        result[i] = variableType;
                    }
                    return result;
                }
            }
        }
        return resolveInterfaceArgs(clazz.getSuperclass(), interfaceClass);
    }


    /**
     * Same search as resolveInterfaceArgs, but it looks only at the generic superclass at each
     * level.
     */
    private Type[] resolveSuperclassArgs(@Nullable Object instant, @NonNull Class<?> interfaceClass) {
        if (instant == null) {
            return null;
        }

        Class<?> clazz = instant instanceof Class ? (Class<?>) instant : instant.getClass();
        Type interfaceType = clazz.getGenericSuperclass();

        if (interfaceType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) interfaceType;
            if (AndroidUtils.isTypeOfClass(interfaceClass, parameterizedType.getRawType())) {
                Type[] possibleType = parameterizedType.getActualTypeArguments();
                Type[] result = new Type[possibleType.length];
                for (int i = 0, size = possibleType.length; i < size; i++) {
                    if (!(possibleType[i] instanceof TypeVariable)) {
                        result[i] = possibleType[i];
                        continue;
                    }

                    Type variableType = resolveVariable((TypeVariable<?>) possibleType[i]);
                    if (variableType == null) {
                        variableType = possibleType[i];
                    }
                    result[i] = variableType;
                }
                return result;
            }
        }

        return resolveSuperclassArgs(clazz.getSuperclass(), interfaceClass);
    }

    @Nullable
    public Type[] getInterfaceTypeArguments(@NonNull Class<?> interfaceClass) {
        // Returns null without searching when the target does not implement interfaceClass.
        if (interfaceClass.isInstance(target)) {
            return resolveInterfaceArgs(target.getClass(), interfaceClass);
        }
        new StringBuilder().append(target.getClass().getSimpleName()).append(" is no implements class:").append(interfaceClass);
        return null;
    }

    /**
     * There is no instance check here, so a class outside the hierarchy yields null after the walk
     * reaches the top.
     */
    public Type[] getSuperclassTypeArguments(@NonNull Class<?> clazz) {
        return resolveSuperclassArgs(target, clazz);
    }

    public static class TypeArgumentBinding {

        Type[] actualTypes;

        TypeVariable<?>[] typeParameters;

        public TypeArgumentBinding(Type[] actualTypes, TypeVariable<?>[] typeVariables) {
            this.actualTypes = actualTypes;
            this.typeParameters = typeVariables;
        }

        /**
         * Matches by name through AndroidUtils.isTypeNamed and returns the argument at the same
         * index, or null if no parameter name matches.
         */
        public Type resolve(TypeVariable<?> typeVariable) {
            for (int i = 0; i < typeParameters.length; i++) {
                TypeVariable<?> variable = typeParameters[i];
                if (AndroidUtils.isTypeNamed(variable.getName(), typeVariable)) {
                    return actualTypes[i];
                }
            }
            return null;
        }

        @NonNull
        @Override
        public String toString() {
            return "ActualType{" +
                    "actualTypes=" + Arrays.toString(actualTypes) +
                    ", typeVariables=" + Arrays.toString(typeParameters) +
                    '}';
        }
    }
}
