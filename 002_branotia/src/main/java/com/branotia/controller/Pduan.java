/*
 * Holds a success flag and a name with plain getters and setters. The class is package-private, so
 * it can only be used from classes in this package.
 */
package com.branotia.controller;

class Pduan {
    private boolean issuccess;
    private String name;
    public boolean getIssuccess() {
        return issuccess;
    }
    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

}
