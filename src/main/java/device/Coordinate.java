/*
 * Takes x and y integers at construction and declares no fields or methods.
 */
package device;

public class Coordinate {

    public Coordinate (int x, int y){
    }
}
