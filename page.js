function moved(x, y, s) { img1.DebugMsg("moved " + x + " " + y + " " + s); }
img1.OnMouseMoveEventName = "moved";
img1.AlignH(2); img1.DebugMsg("AlignH " + img1.AlignH());
var h = new JavaAdapter(Packages.ImagN30Handler, { OnClick: function () { img1.DebugMsg("clicked"); } });
h.Name = "img1"; Packages.ImagN30.addHandler(h);
img1.OnMouseMove(3, 4, 1); img1.OnClick();
