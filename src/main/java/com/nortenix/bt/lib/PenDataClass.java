/*
 * Holds one mutable pen reading: float raw coordinates plus integer pressure, temperature and
 * sensor fields and float battery levels, all zeroed by the constructor.
 */
package com.nortenix.bt.lib;

public class PenDataClass {
	public int PenStatus; 
	public float Pen_RawX;
	public float Pen_RawY;
	public int Pen_Temperature;
	public int Pen_Pressure; 
	public int Pen_Alive;
	public int Pen_Ir;
	public int Pen_Us;
	public float Pen_Station_Battery;
	public float Pen_Battery;
	
	public PenDataClass(){
		PenStatus = 0; 
		Pen_RawX = 0; 
		Pen_RawY = 0; 
		Pen_Temperature = 0; 
		Pen_Pressure = 0; 
		Pen_Alive = 0; 
		Pen_Ir = 0; 
		Pen_Us = 0; 
		Pen_Station_Battery = 0; 
		Pen_Battery = 0; 
	}
}
