package framework.map.sprite;

/**
 * Marker for map roles. It declares no constants: enemies use state names such as STAND or DEAD
 * from EnemyState unqualified, and a second inherited constant would make them ambiguous.
 */
public interface RoleType {
}
