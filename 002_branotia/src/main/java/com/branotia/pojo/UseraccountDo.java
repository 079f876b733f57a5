/*
 * Extends the account record with a person's name and office zone and adds both to the inherited
 * equality and hashing. Its canEqual override means a plain Useraccount never equals an instance
 * of this type, whichever side calls equals.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "人员账户信息", description = "人员账户信息")
public class UseraccountDo extends Useraccount{

    @ApiModelProperty(value = "人员名",position = 10,example = "李伟")
    private String username;

    @ApiModelProperty(value = "办公区",position = 11,example = "")
    private String officezone;

    public String getUsername() {
        return this.username;
    }

    public String getOfficezone() {
        return this.officezone;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof check comes first so the cast on the next line cannot fail.
        if (!(o instanceof UseraccountDo)) return false;
        final UseraccountDo other = (UseraccountDo) o;
        if (!other.canEqual(this)) return false;
        // Passing o runs the parent's comparison of all seven inherited fields, and it runs only
        // after both type checks have passed.
        if (!super.equals(o)) return false;
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Narrower than the parent's test: when a Useraccount calls other.canEqual(this) on an
        // instance of this type, it gets false, so the two types never compare equal.
        return other instanceof UseraccountDo;
    }

    /**
     * Built from the inherited hash and the same two fields equals compares, so objects that are
     * equal also hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $username = this.getUsername();
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists only the two fields declared here; the inherited account fields are not included.
        return "UseraccountDo(username=" + this.getUsername() + ", officezone=" + this.getOfficezone() + ")";
    }
}
