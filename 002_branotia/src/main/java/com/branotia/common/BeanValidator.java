package com.branotia.common;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Bean Validation of a bean's constraint annotations.
 */
public final class BeanValidator {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    private BeanValidator() {
    }

    /** "" when the bean is valid, else the messages of the broken constraints joined by ";". */
    public static String validate(Object bean) {
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(bean);
        return violations.stream().map(ConstraintViolation::getMessage).sorted().collect(Collectors.joining(";"));
    }
}
