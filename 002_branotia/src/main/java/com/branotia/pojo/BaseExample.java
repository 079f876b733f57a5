package com.branotia.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared part of the *Example query classes: OR-ed criteria, order-by clause, distinct.
 * Each Example adds its own Criteria with the conditions its callers use; the mapper XML renders
 * them with the where-clause fragment in mapper/Common.xml.
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria<C>> {

    protected String orderByClause;
    protected boolean distinct;
    protected List<C> oredCriteria = new ArrayList<>();

    protected abstract C createCriteriaInternal();

    public String getOrderByClause() {
        return orderByClause;
    }

    /** Emitted as written at the end of a select, so it may carry a LIMIT too. */
    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    public void or(C criteria) {
        oredCriteria.add(criteria);
    }

    public C or() {
        C criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /** Conditions joined by AND. */
    public abstract static class GeneratedCriteria<C extends GeneratedCriteria<C>> {

        protected final List<Criterion> criteria = new ArrayList<>();

        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        @SuppressWarnings("unchecked")
        private C add(Criterion criterion) {
            criteria.add(criterion);
            return (C) this;
        }

        /** A condition without a value, e.g. "name is null". */
        protected C addCriterion(String condition) {
            return add(new Criterion(condition, null, null, true));
        }

        /** A condition with one value or a list, e.g. "name =" or "id in". */
        protected C addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            return add(new Criterion(condition, value, null, false));
        }

        /** A condition with two values, e.g. "age between". */
        protected C addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            return add(new Criterion(condition, value1, value2, false));
        }
    }

    /** One condition as the where-clause fragment reads it. */
    public static class Criterion {
        private final String condition;
        private final Object value;
        private final Object secondValue;
        private final boolean noValue;

        Criterion(String condition, Object value, Object secondValue, boolean noValue) {
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.noValue = noValue;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return !noValue && secondValue == null && !(value instanceof List);
        }

        public boolean isBetweenValue() {
            return secondValue != null;
        }

        public boolean isListValue() {
            return value instanceof List;
        }
    }
}
