/*
 * A value object pairing a dish-id string with an Integer type code. Unlike the other classes in
 * this package, it does not implement Serializable. equals and hashCode use exactly these two
 * fields, so an instance used as a hash key must not have either field changed after insertion.
 */
package com.branotia.pojo;

public class DishTO {
    private String dishesid;
    private Integer dishestype;

    public String getDishesid() {
        return dishesid;
    }

    public Integer getDishestype() {
        return dishestype;
    }

    public void setDishesid(final String dishesid) {
        this.dishesid = dishesid;
    }

    public void setDishestype(final Integer dishestype) {
        this.dishestype = dishestype;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DishTO)) return false;
        final DishTO other = (DishTO) o;
        if (!other.canEqual(this)) return false;
        final Object this$dishesid = this.getDishesid();
        final Object other$dishesid = other.getDishesid();
        if (this$dishesid == null ? other$dishesid != null : !this$dishesid.equals(other$dishesid)) return false;
        final Object this$dishestype = this.getDishestype();
        final Object other$dishestype = other.getDishestype();
        if (this$dishestype == null ? other$dishestype != null : !this$dishestype.equals(other$dishestype))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DishTO;
    }

    /**
     * This is the two-field case of the 59-multiplier fold, with null adding 43. For example, id
     * "a" (String hash 97) with type 1 gives (1*59+97)*59+1 = 156*59+1 = 9205.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $dishesid = this.getDishesid();
        result = result * PRIME + ($dishesid == null ? 43 : $dishesid.hashCode());
        final Object $dishestype = this.getDishestype();
        result = result * PRIME + ($dishestype == null ? 43 : $dishestype.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DishTO(dishesid=" + this.getDishesid() + ", dishestype=" + this.getDishestype() + ")";
    }
}
