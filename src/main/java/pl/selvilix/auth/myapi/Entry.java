/*
 * Persistence contract for a record: delete it, insert it, or update it.
 */
package pl.selvilix.auth.myapi;

public interface Entry {

    void delete();

    void insert();

    void update(boolean create);

}
