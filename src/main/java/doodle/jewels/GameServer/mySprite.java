/*
 * Extends an animated sprite with game data: a type fixed at construction, a mutable spec, an ID,
 * and X and Y speeds. Speeds start at 0, while spec and ID stay 0 until set.
 */
package doodle.jewels.GameServer;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class mySprite extends  AnimatedSprite{
	private int Spec;
	private int type;
	private float Xspeed;
    private float Yspeed;
	private int ID;
	public mySprite(float pX, float pY,
			TiledTextureRegion gStoneTextureRegion, int type) {
		super(pX, pY, gStoneTextureRegion);
		this.type = type;
		// Speeds start at zero, so a new sprite does not move until a caller sets them.
		Xspeed = 0;
		Yspeed = 0;
	}
	public int getSpec()
	{
		return this.Spec;
	}
	public void setSpec(int spe)
	{
		Spec=spe;
	}
    public int getType()
    {
    	return type;
    }
    public float getYspeed()
    {
    	return Yspeed;
    }
    public float getXspeed()
    {
    	return Xspeed;
    }
    
    public void setYspeed(float y)
    {
    	 this.Yspeed=y;
    }
    public void setXspeed(float x)
    {
    	 this.Xspeed = x;
    }
    public void setID(int i)
    {
    	 this.ID = i;
    }
    public int getID()
    {
    	return ID;
    }
}
