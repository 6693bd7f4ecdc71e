package framework.entity;

/**
 * A game object's data holder passed to roles; used only as a type.
 */
public class Entity {
}
