package framework.storage;

/**
 * The store a Saveable writes to; used only as a type.
 */
public class DataBase {
}
