/*
 * Lazily holds the one RelationshipDao instance returned by getInstance.
 */
package com.l99.ui.newmessage.focusperson.cache;

class RelationshipDaoHolder {
    static final RelationshipDao instance = new RelationshipDao();
}
